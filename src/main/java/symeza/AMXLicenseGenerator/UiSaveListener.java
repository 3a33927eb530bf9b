package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Applications menu action to the static handler of the owning UI.
 */
final class UiSaveListener implements ActionListener {
    private AMXLicenseGeneratorUI ui;
    
    UiSaveListener(AMXLicenseGeneratorUI ui)
    {
        this.ui = ui;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent arg0) 
    {
        AMXLicenseGeneratorUI.onManageApplications(ui, arg0);
    }
    
}
