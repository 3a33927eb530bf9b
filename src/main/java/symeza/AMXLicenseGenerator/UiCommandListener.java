package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Copy Key action to the static handler of the owning UI.
 */
final class UiCommandListener implements ActionListener {
    private AMXLicenseGeneratorUI ui;
    UiCommandListener(AMXLicenseGeneratorUI ui)
    {
        this.ui = ui;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0) 
    {
        AMXLicenseGeneratorUI.onCopyKey(ui, arg0);
    }
    
}
