package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards input change events to the static handler of the owning UI.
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
        AMXLicenseGeneratorUI.onInputChanged(ui, arg0);
    }
    
}
