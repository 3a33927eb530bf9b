/*
 * Keeps the NewApplicationDialog given at construction and passes each action event to it
 * unchanged.
 */
package symeza.AMXLicenseGenerator;

import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to the dialog's okButtonActionPerformed.
 */
final class NewApplicationSubmitListener implements ActionListener {
    /**
     * Assigned once by the constructor; the listener holds no other state.
     */
    private NewApplicationDialog dialog = null;

    NewApplicationSubmitListener(NewApplicationDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        dialog.okButtonActionPerformed(e);
    }
}
