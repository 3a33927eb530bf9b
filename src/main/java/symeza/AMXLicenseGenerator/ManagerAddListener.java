package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards add events to the static handler of the applications manager.
 */
final class ManagerAddListener implements ActionListener {

    private ApplicationsManager manager;

    ManagerAddListener(ApplicationsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ApplicationsManager.addButtonActionPerformed(manager, evt);
    }
}
