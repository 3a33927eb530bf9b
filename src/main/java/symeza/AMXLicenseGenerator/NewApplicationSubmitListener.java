package symeza.AMXLicenseGenerator;

import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to the dialog's submitToDatabase.
 */
final class NewApplicationSubmitListener implements ActionListener {
    private NewApplicationDialog dialog = null;

    NewApplicationSubmitListener(NewApplicationDialog ctl) {
        super();
        dialog = ctl;
    }

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        dialog.submitToDatabase(e);
    }
}
