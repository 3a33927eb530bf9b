package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Generate clicks to NewMasterLicenseDialog.generateButtonActionPerformed with the dialog given at construction.
 */
final class NewMasterLicenseGenerateListener implements ActionListener {
    NewMasterLicenseGenerateListener(NewMasterLicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.generateButtonActionPerformed(evt);
    }
    
    private NewMasterLicenseDialog dialog;
}
