package symeza.AMXLicenseGenerator;

import java.awt.event.ActionListener;

/**
 * Forwards Enter in the name field to the dialog's validateAndAdvance.
 */
final class NewApplicationNameListener implements ActionListener {

    NewApplicationNameListener(NewApplicationDialog dialog) {
        super();
        this.dialog = dialog;
    }
    private NewApplicationDialog dialog = null;

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        dialog.validateAndAdvance(e);
    }
}
