package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Copy Key action to the static handler of the owning UI.
 */
final class UiCopyKeyListener implements ActionListener {
    private AMXLicenseGeneratorUI ui;
    UiCopyKeyListener(AMXLicenseGeneratorUI ui)
    {
        this.ui = ui;
    }

    @Override
    public final void actionPerformed(ActionEvent event) 
    {
        AMXLicenseGeneratorUI.onCopyKey(ui, event);
    }
    
}
