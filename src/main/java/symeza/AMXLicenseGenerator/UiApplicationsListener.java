package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Applications menu action to the static handler of the owning UI.
 */
final class UiApplicationsListener implements ActionListener {
    private AMXLicenseGeneratorUI ui;
    
    UiApplicationsListener(AMXLicenseGeneratorUI ui)
    {
        this.ui = ui;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent event) 
    {
        AMXLicenseGeneratorUI.onManageApplications(ui, event);
    }
    
}
