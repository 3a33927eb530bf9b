/*
 * Exits the JVM with status 0 as soon as the watched window starts closing; the runner passed to
 * the constructor is not kept.
 */
package symeza.AMXLicenseGenerator;

import java.awt.event.WindowAdapter;

final class NewApplicationExitListener extends WindowAdapter {

    NewApplicationExitListener(NewApplicationDialogRunner runner) {
    }

    @Override
    public final void windowClosing(java.awt.event.WindowEvent e) {
        System.exit(0);
    }
}
