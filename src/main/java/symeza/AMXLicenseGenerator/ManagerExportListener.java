package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards export events to the static handler of the applications manager.
 */
final class ManagerExportListener implements ActionListener {
    
    private ApplicationsManager manager;
    
    ManagerExportListener(ApplicationsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ApplicationsManager.exportButtonActionPerformed(manager, evt);
    }
}
