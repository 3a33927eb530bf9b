/*
 * Creates a NewApplicationDialog owned by a new JFrame that is never shown, passing true as its
 * second argument, adds NewApplicationExitListener and then shows the dialog.
 */
package symeza.AMXLicenseGenerator;

import javax.swing.JFrame;

final class NewApplicationDialogRunner implements Runnable {

    @Override
    public final void run() {
        NewApplicationDialog dialog = new NewApplicationDialog(new JFrame(), true);
        dialog.addWindowListener(new NewApplicationExitListener(this));
        dialog.setVisible(true);
    }
}
