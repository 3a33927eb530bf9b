package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Generate action to the static handler of the owning UI.
 */
final class UiInputListener implements ActionListener {
    private AMXLicenseGeneratorUI ui;
    
    UiInputListener(AMXLicenseGeneratorUI ui)
    {
        this.ui = ui;
    }
    
    @Override
    public final void actionPerformed(ActionEvent arg0) 
    {
        AMXLicenseGeneratorUI.onGenerate(ui, arg0);
    }
    
}
