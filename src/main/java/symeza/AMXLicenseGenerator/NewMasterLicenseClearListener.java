package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Clear clicks to NewMasterLicenseDialog.handleClear with the dialog given at
 * construction.
 */
final class NewMasterLicenseClearListener implements ActionListener {

    NewMasterLicenseClearListener(NewMasterLicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        NewMasterLicenseDialog.handleClear(dialog, evt);
    }

    private NewMasterLicenseDialog dialog;        
}
