package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards refresh events to the static handler of the owning UI.
 */
final class UiRefreshListener implements ActionListener {

    private AMXLicenseGeneratorUI ui;
    
    UiRefreshListener(AMXLicenseGeneratorUI ui) {
        this.ui = ui;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0) 
    {
        AMXLicenseGeneratorUI.onRefresh(ui, arg0);
    }
}
