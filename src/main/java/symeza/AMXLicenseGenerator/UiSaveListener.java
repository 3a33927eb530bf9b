package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards save events to the static handler of the owning UI.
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
        AMXLicenseGeneratorUI.onSave(ui, arg0);
    }
    
}
