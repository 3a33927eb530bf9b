package symeza.AMXLicenseGenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static symeza.AMXLicenseGenerator.GuiSupport.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Manage ▸ Software Licenses, Software License Details and Activation Key Request. The licensing
 * server is out of reach (the proxy points at a closed local port), so every activation fails.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SoftwareLicensesTest {

    static AMXLicenseGeneratorUI ui;
    static SoftwareLicensesManager manager;

    @BeforeAll
    static void startProgram() throws Exception {
        freshDataFolder();
        try (ServerSocket closed = new ServerSocket(0)) {
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(closed.getLocalPort()));
            }
        }
        ui = start();
        menu(ui, "Software Licenses");
        manager = (SoftwareLicensesManager) dialog("Software Licenses Manager");
    }

    static JDialog details() {
        return dialog("Software License Details");
    }

    @Test
    @Order(1)
    void addChecksTheKeyAndStoresItUnactivated() {
        click(manager, "Add");
        SoftwareLicenseDialog details = (SoftwareLicenseDialog) details();
        onEdt(() -> details.licenseKeyField.setText("AMLM1234"));
        click(details, "OK");
        assertTrue(answer("Invalid License Key", "OK").contains("not a valid key"));
        onEdt(() -> details.licenseKeyField.setText("amlmfreelicenses"));
        click(details, "OK");
        answer("Missing Activation Key", "Yes");
        gone(details);
        until(() -> manager.licenseTable.getRowCount() == 1);
        assertEquals("AMLMFREELICENSES", manager.licenseTable.getValueAt(0, 0));
        LicenseDatabase db = LicenseDatabase.getInstance();
        assertNull(((HashMap) db.queryLicenseKeys("", false).get(0)).get(db.activationKeyColumn));
        assertEquals(0, LicenseManager.getInstance().getTotalLicenses());
    }

    @Test
    @Order(2)
    void activationFailsWhileTheServerIsOutOfReach() {
        click(manager, "Activate");
        answer("No License Key Is Selected", "OK");
        onEdt(() -> manager.licenseTable.setRowSelectionInterval(0, 0));
        click(manager, "Activate");
        SoftwareLicenseDialog details = (SoftwareLicenseDialog) details();
        until(() -> "AMLMFREELICENSES".equals(details.licenseKeyField.getText()));
        assertFalse(details.licenseKeyField.isEnabled());
        onEdt(() -> details.activationKeyField.setText("0123456789ABCDEF0123"));
        onEdt(() -> details.activationEmailField.setText("owner@example.com"));
        click(details, "OK");
        assertTrue(answer("Activation Data Verification Failed", "OK").contains("Licensing server is unreachable"));
        click(details, "Cancel");
        gone(details);
        assertEquals(0, LicenseManager.getInstance().getTotalLicenses());
        assertEquals("", manager.licenseTable.getValueAt(0, 1));
    }

    @Test
    @Order(3)
    void activationKeyRequestChecksTheEmailAndReportsTheServer() {
        click(manager, "Add");
        SoftwareLicenseDialog details = (SoftwareLicenseDialog) details();
        onEdt(() -> details.licenseKeyField.setText("AMLM0A1B2C3D4E5F"));
        AbstractButton requestActivation = find(details, AbstractButton.class, "Request", 0) == details.requestLicenseButton
                ? find(details, AbstractButton.class, "Request", 1) : find(details, AbstractButton.class, "Request", 0);
        later(requestActivation::doClick);
        RequestActivationKeyDialog request = (RequestActivationKeyDialog) dialog("Activation Key Request");
        until(() -> "AMLM0A1B2C3D4E5F".equals(request.licenseKeyField.getText()));
        onEdt(() -> request.emailField.setText("owner"));
        click(request, "OK");
        answer("Invalid Email ID", "OK");
        onEdt(() -> request.emailField.setText("owner@example.com"));
        click(request, "OK");
        assertTrue(answer("Activation Key Request Failed", "OK").contains("Licensing server is unreachable"));
        click(request, "Cancel");
        gone(request);
        click(details, "Cancel");
        gone(details);
        assertEquals(1, manager.licenseTable.getRowCount());
    }

    @Test
    @Order(4)
    void exportWritesTheTablesColumns(@TempDir File folder) throws Exception {
        LicenseDatabase.getInstance().addLicenseKey("AMLM0A1B2C3D4E5F", 0, null);
        onEdt(manager::refreshTable);
        File all = new File(folder, "all.csv");
        onEdt(() -> manager.licenseTable.clearSelection());
        click(manager, "Export");
        choose(all);
        assertEquals("File export completed successfully, 2 licenses are exported.", answer("File Export Completed", "OK"));
        List<String> lines = Files.readAllLines(all.toPath());
        assertEquals("License Key,Masters Count,Activation Key,Activated On", lines.get(0));
        assertEquals("AMLMFREELICENSES,0,null,", lines.get(1));
        assertEquals(3, lines.size());

        onEdt(() -> manager.licenseTable.setRowSelectionInterval(1, 1));
        File one = new File(folder, "one.csv");
        click(manager, "Export");
        choose(one);
        assertEquals("File export completed successfully, 1 license is exported.", answer("File Export Completed", "OK"));
        lines = Files.readAllLines(one.toPath());
        assertEquals(List.of("License Key,Masters Count,Activation Key,Activated On", "AMLM0A1B2C3D4E5F,0,null,"), lines);
    }
}
