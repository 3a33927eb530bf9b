package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Generate action to the static handler of the owning UI.
 */
final class UiGenerateListener implements ActionListener {
    private AMXLicenseGeneratorUI ui;
    
    UiGenerateListener(AMXLicenseGeneratorUI ui)
    {
        this.ui = ui;
    }
    
    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        AMXLicenseGeneratorUI.onGenerate(ui, event);
    }
    
}
