package symeza.AMXLicenseGenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static symeza.AMXLicenseGenerator.GuiSupport.*;

import java.util.HashMap;

import javax.swing.JDialog;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Manage ▸ Master Licenses and the master licence dialog it opens. Master licences that a test
 * needs are stored through LicenseDatabase; no licence is available, so new keys are refused.
 */
class MasterLicensesManagerTest {

    static AMXLicenseGeneratorUI ui;

    @BeforeAll
    static void startProgram() throws Exception {
        freshDataFolder();
        ui = start();
        LicenseDatabase db = LicenseDatabase.getInstance();
        db.addApplication("PA-1", "Paint");
        db.addSerial("SN-1", "PA-1", "Paint", "AAAAA-BBBBB-CCCCC-DDDDD");
        db.loadEntries(true);
    }

    static MasterLicensesManager open() {
        menu(ui, "Master Licenses");
        MasterLicensesManager manager = (MasterLicensesManager) dialog("Master Licenses Manager");
        until(() -> manager.licenseTable.getRowCount() == 1);
        return manager;
    }

    @Test
    void editGeneratesANewKeyThatTheTableShows() {
        MasterLicensesManager manager = open();
        assertEquals("SN-1", manager.licenseTable.getValueAt(0, 0));
        assertEquals("Paint", manager.licenseTable.getValueAt(0, 1));

        click(manager, "Edit");
        assertEquals("Please select one item from the table below first", answer("No Item Is Selected", "OK"));

        onEdt(() -> manager.licenseTable.setRowSelectionInterval(0, 0));
        click(manager, "Edit");
        NewMasterLicenseDialog editor = (NewMasterLicenseDialog) dialog("Master License Key Generator");
        until(() -> "Paint".equals(editor.applicationComboBox.getSelectedItem()));
        assertEquals("SN-1", editor.serialNumberField.getText());
        click(editor, "Generate");
        until(() -> editor.licenseKeyField.getText().length() > 0);
        String key = editor.licenseKeyField.getText();
        click(editor, "OK");
        gone(editor);
        until(() -> key.equals(manager.licenseTable.getValueAt(0, 2)));
        assertNotEquals("AAAAA-BBBBB-CCCCC-DDDDD", key);
        LicenseDatabase db = LicenseDatabase.getInstance();
        assertEquals(key, ((HashMap) db.querySerials("", false).get(0)).get(db.licenseKeyColumn));
        assertEquals(1, db.getSerialCount());
        onEdt(manager::dispose);
    }

    @Test
    void addRefusesANewKeyWithoutAvailableLicensesAndAddsApplications() {
        MasterLicensesManager manager = open();
        click(manager, "Add");
        NewMasterLicenseDialog editor = (NewMasterLicenseDialog) dialog("Master License Key Generator");
        until(() -> editor.applicationComboBox.getItemCount() == 3);

        later(() -> editor.applicationComboBox.setSelectedIndex(2));
        JDialog details = dialog("Application Details");
        type(details, 0, "Notes");
        type(details, 1, "NO-1");
        click(details, "OK");
        gone(details);
        until(() -> "Notes".equals(editor.applicationComboBox.getSelectedItem()));
        assertEquals(2, LicenseDatabase.getInstance().queryEntries("", false).size());

        onEdt(() -> editor.serialNumberField.setText("SN-2"));
        click(editor, "Generate");
        assertTrue(answer("You have used all your Master Licenses", "Ok").contains("need to buy more license"));
        assertEquals("", editor.licenseKeyField.getText());

        onEdt(() -> editor.applicationComboBox.setSelectedItem("Paint"));
        onEdt(() -> editor.serialNumberField.setText("SN-1"));
        click(editor, "Generate");
        until(() -> editor.licenseKeyField.getText().length() > 0);
        onEdt(() -> editor.serialNumberField.setText("SN-2"));
        click(editor, "OK");
        assertTrue(answer("Invalid License Key", "OK").contains("click on \"Generate\""));
        assertEquals("", editor.licenseKeyField.getText());
        click(editor, "Cancel");
        gone(editor);
        assertEquals(1, manager.licenseTable.getRowCount());
        onEdt(manager::dispose);
    }
}
