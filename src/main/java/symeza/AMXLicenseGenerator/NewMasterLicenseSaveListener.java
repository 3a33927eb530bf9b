package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Save clicks to NewMasterLicenseDialog.handleSave with the dialog given at construction.
 */
final class NewMasterLicenseSaveListener implements ActionListener {

    NewMasterLicenseSaveListener(NewMasterLicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        NewMasterLicenseDialog.handleSave(dialog, evt);
    }

    private NewMasterLicenseDialog dialog;
}
