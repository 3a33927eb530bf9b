package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Exit menu action to the static handler of the owning UI.
 */
final class UiRefreshListener implements ActionListener {

    private AMXLicenseGeneratorUI ui;
    
    UiRefreshListener(AMXLicenseGeneratorUI ui) {
        this.ui = ui;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0) 
    {
        AMXLicenseGeneratorUI.onExit(ui, arg0);
    }
}
