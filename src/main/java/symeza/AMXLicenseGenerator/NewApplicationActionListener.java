package symeza.AMXLicenseGenerator;

import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to the dialog's validateAndAdvance.
 */
final class NewApplicationActionListener implements ActionListener {

    NewApplicationActionListener(NewApplicationDialog ctl) {
        super();
        dialog = ctl;
    }
    private NewApplicationDialog dialog = null;

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        dialog.validateAndAdvance(e);
    }
}
