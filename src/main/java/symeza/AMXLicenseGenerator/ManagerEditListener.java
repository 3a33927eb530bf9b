package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class {@code ManagerEditListener}
 * <p>
 * Class of Edit Action Listener, forwards the edit action to the applications
 * manager
 * </p>
 */
final class ManagerEditListener implements ActionListener {

    private ApplicationsManager manager;

    ManagerEditListener(ApplicationsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The listener keeps no state of its own. The manager passed in decides what the edit does.
        ApplicationsManager.editButtonActionPerformed(manager, e);
    }
}
