package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel clicks to NewMasterLicenseDialog.cancelButtonActionPerformed with the dialog given at
 * construction.
 */
final class NewMasterLicenseCancelListener implements ActionListener {

    NewMasterLicenseCancelListener(NewMasterLicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.cancelButtonActionPerformed(evt);
    }

    private NewMasterLicenseDialog dialog;
}
