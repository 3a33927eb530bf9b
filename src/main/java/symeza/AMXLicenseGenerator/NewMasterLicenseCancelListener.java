package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Cancel clicks to NewMasterLicenseDialog.handleCancel with the dialog given at
 * construction.
 */
final class NewMasterLicenseCancelListener implements ActionListener {

    NewMasterLicenseCancelListener(NewMasterLicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        NewMasterLicenseDialog.handleCancel(dialog, evt);
    }

    private NewMasterLicenseDialog dialog;
}
