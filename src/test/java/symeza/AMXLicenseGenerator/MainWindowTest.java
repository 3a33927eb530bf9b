package symeza.AMXLicenseGenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static symeza.AMXLicenseGenerator.GuiSupport.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.HashMap;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The main window, started through StartupTask as main does: the list, Generate, Copy Key,
 * "<New Application>", the menus.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainWindowTest {

    static AMXLicenseGeneratorUI ui;

    @BeforeAll
    static void startProgram() throws Exception {
        freshDataFolder();
        trapExit();
        ui = start();
    }

    static String countText() {
        return find(ui.getContentPane(), JLabel.class, null, 3).getText();
    }

    @Test
    @Order(1)
    void firstStartShowsEmptyListAndNoLicenses() {
        until(() -> ui.applicationComboBox.getItemCount() == 2);
        assertEquals("-- Select An Application --", ui.applicationComboBox.getItemAt(0));
        assertEquals("<New Application>", ui.applicationComboBox.getItemAt(1));
        assertTrue(countText().replaceAll("<[^>]*>", "").contains("You have 0 licenses available out of 0 licenses"), countText());

        later(() -> ui.applicationComboBox.setSelectedIndex(1));
        JDialog details = dialog("Application Details");
        onEdt(() -> details.dispatchEvent(new java.awt.event.WindowEvent(details, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        gone(details);
        click(ui, "Generate");
        assertEquals("Please select an application to generate a license key.", answer("Application Not Selected", "OK"));
    }

    @Test
    @Order(2)
    void newApplicationIsAddedAndSelected() {
        later(() -> ui.applicationComboBox.setSelectedIndex(1));
        JDialog details = dialog("Application Details");
        type(details, 0, "Word Pad");
        type(details, 1, "WP-1");
        click(details, "OK");
        gone(details);
        until(() -> "Word Pad".equals(ui.applicationComboBox.getSelectedItem()));
        assertEquals(3, ui.applicationComboBox.getItemCount());
        assertEquals("WP-1", ((HashMap) LicenseDatabase.getInstance().queryEntries("", false).get(0)).get("AppID"));
    }

    @Test
    @Order(3)
    void closingNewApplicationGoesBack() {
        later(() -> ui.applicationComboBox.setSelectedIndex(2));
        JDialog details = dialog("Application Details");
        onEdt(() -> details.dispatchEvent(new java.awt.event.WindowEvent(details, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        until(() -> ui.applicationComboBox.getSelectedIndex() == 1);
        assertEquals(1, LicenseDatabase.getInstance().queryEntries("", false).size());
    }

    @Test
    @Order(4)
    void generateRefusesMissingInputAndMissingLicenses() {
        onEdt(() -> ui.serialNumberField.setText(""));
        click(ui, "Generate");
        assertEquals("Please enter a serial number to generate a license key.", answer("No Serial Found", "OK"));
        onEdt(() -> ui.serialNumberField.setText("sn-100"));
        click(ui, "Generate");
        assertTrue(answer("You have used all your Master Licenses", "Ok").contains("you don't have any more license available"));
        assertEquals("", ui.licenseKeyField.getText());
        assertEquals(0, LicenseDatabase.getInstance().getSerialCount());
    }

    @Test
    @Order(5)
    void storedSerialOffersExistingOrNewKey() throws Exception {
        LicenseDatabase db = LicenseDatabase.getInstance();
        db.addSerial("SN-200", "WP-1", "Word Pad", "AAAAA-BBBBB-CCCCC-DDDDD");
        onEdt(() -> ui.serialNumberField.setText("sn-200"));
        click(ui, "Generate");
        answer("Existing Serial Number", "Show Existing");
        until(() -> "AAAAA-BBBBB-CCCCC-DDDDD".equals(ui.licenseKeyField.getText()));

        click(ui, "Generate");
        answer("Existing Serial Number", "Generate New");
        until(() -> !"AAAAA-BBBBB-CCCCC-DDDDD".equals(ui.licenseKeyField.getText()));
        String newKey = ui.licenseKeyField.getText();
        List serials = db.querySerials("", false);
        assertEquals(1, serials.size());
        assertEquals(newKey, ((HashMap) serials.get(0)).get(db.licenseKeyColumn));
        assertTrue(newKey.matches("[0-9A-Z]{5}(-[0-9A-Z]{5}){3}"), newKey);

        click(ui, "Copy Key");
        until(() -> {
            try {
                return newKey.equals(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
            } catch (Exception ex) {
                return false;
            }
        });
    }

    @Test
    @Order(6)
    void generateWithoutApplicationIsRefused() {
        onEdt(() -> ui.populateApplications());
        click(ui, "Generate");
        assertEquals("Please select an application to generate a license key.", answer("Application Not Selected", "OK"));
    }

    @Test
    @Order(7)
    void copyKeyWithEmptyFieldIsRefused() {
        onEdt(() -> ui.licenseKeyField.setText(""));
        onEdt(() -> ui.copyKeyButton.setEnabled(true));
        click(ui, "Copy Key");
        assertTrue(answer("Invalid License Key", "OK").contains("click on \"Generate\""));
    }

    @Test
    @Order(8)
    void menusOpenWhatTheyName() {
        menu(ui, "Applications");
        JDialog apps = dialog("Applications Manager");
        onEdt(apps::dispose);
        menu(ui, "Master Licenses");
        JDialog masters = dialog("Master Licenses Manager");
        onEdt(masters::dispose);
        menu(ui, "Software Licenses");
        JDialog software = dialog("Software Licenses Manager");
        onEdt(software::dispose);
        menu(ui, "About");
        JDialog about = dialog("About");
        until(() -> find(about.getContentPane(), JLabel.class, null, 0).getText().contains("AMX Master License Manager</b></font><br>Version 1.0"));
        onEdt(about::dispose);
        menu(ui, "Exit");
        until(() -> exits.contains(0));
    }
}
