package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Exit menu action to the static handler of the owning UI.
 */
final class UiExitListener implements ActionListener {

    private AMXLicenseGeneratorUI ui;
    
    UiExitListener(AMXLicenseGeneratorUI ui) {
        this.ui = ui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        AMXLicenseGeneratorUI.onExit(ui, event);
    }
}
