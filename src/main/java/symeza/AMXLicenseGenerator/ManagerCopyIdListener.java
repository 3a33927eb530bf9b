package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Copy App ID events to the static handler of the applications manager.
 */
final class ManagerCopyIdListener implements ActionListener {
    
    private ApplicationsManager manager;
    
    ManagerCopyIdListener(ApplicationsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ApplicationsManager.copyIdButtonActionPerformed(manager, e);
    }
}
