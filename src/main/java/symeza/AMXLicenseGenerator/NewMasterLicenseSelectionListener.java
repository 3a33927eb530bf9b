/*
 * Relays each action from the application selector to the dialog's own handler, so all selection
 * logic stays in NewMasterLicenseDialog.
 */
package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards application choices to NewMasterLicenseDialog.applicationComboBoxActionPerformed with the dialog given at
 * construction.
 */
final class NewMasterLicenseSelectionListener implements ActionListener {

    NewMasterLicenseSelectionListener(NewMasterLicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.applicationComboBoxActionPerformed(evt);
    }

    /**
     * Set once by the constructor, so every event reaches this same dialog.
     */
    private NewMasterLicenseDialog dialog;        
}
