/*
 * Forwards remove-button actions to the static ApplicationsManager.removeButtonActionPerformed. It
 * passes along the manager given at construction together with the event.
 */
package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ManagerRemoveListener implements ActionListener {

    private ApplicationsManager manager;

    ManagerRemoveListener(ApplicationsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ApplicationsManager.removeButtonActionPerformed(manager, evt);
    }
}
