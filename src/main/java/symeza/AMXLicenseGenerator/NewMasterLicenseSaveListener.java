package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards OK clicks to NewMasterLicenseDialog.okButtonActionPerformed with the dialog given at construction.
 */
final class NewMasterLicenseSaveListener implements ActionListener {

    NewMasterLicenseSaveListener(NewMasterLicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.okButtonActionPerformed(evt);
    }

    private NewMasterLicenseDialog dialog;
}
