package symeza.AMXLicenseGenerator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Terminates the application when the window is closing
 */
final class WindowCloseExitListener extends WindowAdapter {

    WindowCloseExitListener(ApplicationsManagerLauncher launcher) {
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        // Status 0 ends the whole JVM, so every other open window closes with this one.
        System.exit(0);
    }
}
