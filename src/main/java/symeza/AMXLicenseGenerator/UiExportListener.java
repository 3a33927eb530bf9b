package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Software Licenses menu action to the static handler of the owning UI.
 */
final class UiExportListener implements ActionListener {
    private AMXLicenseGeneratorUI ui;
    
    UiExportListener(final AMXLicenseGeneratorUI ui)
    {
        this.ui = ui;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0) {
        AMXLicenseGeneratorUI.onManageSoftwareLicenses(ui, arg0);
    }
}
