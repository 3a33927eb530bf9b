package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Software Licenses menu action to the static handler of the owning UI.
 */
final class UiSoftwareLicensesListener implements ActionListener {
    private AMXLicenseGeneratorUI ui;
    
    UiSoftwareLicensesListener(final AMXLicenseGeneratorUI ui)
    {
        this.ui = ui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AMXLicenseGeneratorUI.onManageSoftwareLicenses(ui, event);
    }
}
