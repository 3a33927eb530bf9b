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
    public final void actionPerformed(ActionEvent event) 
    {
        AMXLicenseGeneratorUI.onApplicationSelected(ui, event);
    }
    
}
