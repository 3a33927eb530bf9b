package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Add clicks to NewMasterLicenseDialog.handleAdd with the dialog given at construction.
 */
final class NewMasterLicenseAddListener implements ActionListener {
    NewMasterLicenseAddListener(NewMasterLicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        NewMasterLicenseDialog.handleAdd(dialog, evt);
    }
    
    private NewMasterLicenseDialog dialog;
}
