package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the About menu action to the static handler of the owning UI.
 */
final class UiAboutListener implements ActionListener {
    private AMXLicenseGeneratorUI ui;
    
    UiAboutListener(final AMXLicenseGeneratorUI ui)
    {
        this.ui = ui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        AMXLicenseGeneratorUI.onAbout(ui, event);
    }
}
