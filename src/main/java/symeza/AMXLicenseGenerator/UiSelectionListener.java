package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards application list selections to the static handler of the owning UI.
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
        AMXLicenseGeneratorUI.onApplicationSelected(ui, arg0);
    }
    
}
