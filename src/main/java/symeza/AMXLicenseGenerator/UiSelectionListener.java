package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards selection change events to the static handler of the owning UI.
 */
final class UiSelectionListener implements ActionListener {
    private AMXLicenseGeneratorUI ui;
    
    UiSelectionListener(AMXLicenseGeneratorUI ui)
    {
        this.ui = ui;
    }
    
    @Override
    public final void actionPerformed(ActionEvent arg0) 
    {
        AMXLicenseGeneratorUI.onSelectionChanged(ui, arg0);
    }
    
}
