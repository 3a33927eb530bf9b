package symeza.AMXLicenseGenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static symeza.AMXLicenseGenerator.GuiSupport.*;

import java.awt.Window;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/**
 * Each dialog's own main opens that dialog.
 */
class DialogMainsTest {

    @Test
    void eachMainOpensItsDialog() throws Exception {
        freshDataFolder();
        ApplicationsManager.main(new String[0]);
        close(window("Applications Manager"));
        NewApplicationDialog.main(new String[0]);
        close(window("Application Details"));
        NewMasterLicenseDialog.main(new String[0]);
        Window generator = window("Master License Key Generator");
        // With no application, cancelling "<New Application>" leaves it selected.
        later(() -> ((NewMasterLicenseDialog) generator).applicationComboBox.setSelectedIndex(1));
        JDialog details = dialog("Application Details");
        onEdt(() -> details.dispatchEvent(new java.awt.event.WindowEvent(details, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        gone(details);
        click(generator, "Generate");
        assertEquals("Please select an application to generate a license key.", answer("Application Not Selected", "OK"));
        close(generator);
        SoftwareLicensesManager.main(new String[0]);
        close(window("Software Licenses Manager"));
        SoftwareLicenseDialog.main(new String[0]);
        close(window("Software License Details"));
        RequestActivationKeyDialog.main(new String[0]);
        close(window("Activation Key Request"));
        AboutSoftwareDialog.main(new String[0]);
        close(window("About"));

        WebServiceLoader.main(new String[0]);
        until(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof WebServiceLoader && ((WebServiceLoader) w).getResult() != -999) {
                    return true;
                }
            }
            return false;
        });
        for (Window w : Window.getWindows()) {
            if (w instanceof WebServiceLoader) {
                assertEquals(-100, ((WebServiceLoader) w).getResult(), "a loader without an address reports a malformed URL");
            }
        }
    }

    static void close(Window w) {
        onEdt(w::dispose);
        gone(w);
    }
}
