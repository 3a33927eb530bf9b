package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Master Licenses menu action to the static handler of the owning UI.
 */
final class UiMasterLicensesListener implements ActionListener {

    private AMXLicenseGeneratorUI ui;
    
    UiMasterLicensesListener(final AMXLicenseGeneratorUI ui)
    {
        this.ui = ui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AMXLicenseGeneratorUI.onManageMasterLicenses(ui, event);
    }
}
