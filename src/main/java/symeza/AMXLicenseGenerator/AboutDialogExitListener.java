/*
 * Ends the whole program with status 0 as soon as the window this listener is attached to starts
 * closing.
 */
package symeza.AMXLicenseGenerator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AboutDialogExitListener extends WindowAdapter {
    AboutDialogExitListener(AboutDialogLauncher launcher) {
    }

    @Override
    public final void windowClosing(WindowEvent we) {                               
        System.exit(0);
    }
}
