package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the About menu action to the static handler of the owning UI.
 */
final class UiResetListener implements ActionListener {
    private AMXLicenseGeneratorUI ui;
    
    UiResetListener(final AMXLicenseGeneratorUI ui)
    {
        this.ui = ui;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0) {
        AMXLicenseGeneratorUI.onAbout(ui, arg0);
    }
}
