/*
 * Window listener that, when its dialog opens, hands the stored dialog and the event to the static
 * AboutSoftwareDialog.onWindowOpened handler.
 */
package symeza.AMXLicenseGenerator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class AboutDialogOpenListener extends WindowAdapter {
    private AboutSoftwareDialog dialog;
    
    AboutDialogOpenListener(AboutSoftwareDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void windowOpened(WindowEvent we) {
        AboutSoftwareDialog.onWindowOpened(dialog, we);
    }   
}
