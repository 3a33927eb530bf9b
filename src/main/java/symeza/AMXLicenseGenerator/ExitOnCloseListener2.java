package symeza.AMXLicenseGenerator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ends the whole process when the window closes. The constructor argument is ignored.
 */
final class ExitOnCloseListener2 extends WindowAdapter {
    ExitOnCloseListener2(AboutDialogLauncher aThis) {
    }

    @Override
    public final void windowClosing(WindowEvent we) {                               
        System.exit(0);
    }
}
