package symeza.AMXLicenseGenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static symeza.AMXLicenseGenerator.GuiSupport.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Manage ▸ Applications and the Application Details dialog it opens.
 */
class ApplicationsManagerTest {

    static AMXLicenseGeneratorUI ui;
    ApplicationsManager manager;

    @BeforeAll
    static void startProgram() throws Exception {
        freshDataFolder();
        ui = start();
    }

    @BeforeEach
    void openManager() throws Exception {
        for (Object app : LicenseDatabase.getInstance().queryEntries("", false)) {
            LicenseDatabase.getInstance().deleteApplication(Integer.parseInt((String) ((java.util.HashMap) app).get("ID")));
        }
        menu(ui, "Applications");
        manager = (ApplicationsManager) dialog("Applications Manager");
    }

    void add(String name, String id) {
        click(manager, "Add");
        javax.swing.JDialog details = dialog("Application Details");
        type(details, 0, name);
        type(details, 1, id);
        click(details, "OK");
        gone(details);
    }

    void select(int row) {
        onEdt(() -> manager.applicationsTable.setRowSelectionInterval(row, row));
    }

    String cell(int row, int column) {
        return (String) manager.applicationsTable.getValueAt(row, column);
    }

    @Test
    void addStoresAndEditRenamesWithIdLocked() {
        add("Paint", "PA-1");
        until(() -> manager.applicationsTable.getRowCount() == 1);
        assertEquals("Paint", cell(0, 0));
        assertEquals("PA-1", cell(0, 1));

        click(manager, "Edit");
        assertEquals("Please select one item from the table below first", answer("No Item Is Selected", "OK"));
        select(0);
        click(manager, "Edit");
        javax.swing.JDialog details = dialog("Application Details");
        assertFalse(((NewApplicationDialog) details).applicationIdField.isEditable());
        type(details, 0, "Paint Pro");
        click(details, "OK");
        gone(details);
        until(() -> "Paint Pro".equals(cell(0, 0)));
        assertEquals("PA-1", cell(0, 1));
        onEdt(manager::dispose);
    }

    @Test
    void emptyFieldsAndStoredIdAreRefused() {
        add("Paint", "PA-1");
        click(manager, "Add");
        NewApplicationDialog details = (NewApplicationDialog) dialog("Application Details");
        later(() -> details.applicationNameField.postActionEvent());
        answer("Invalid Application Name", "OK");
        type(details, 0, "Other");
        click(details, "OK");
        answer("Invalid Application ID", "OK");
        type(details, 1, "PA-1");
        click(details, "OK");
        answer("Duplicate Application ID", "OK");
        assertTrue(details.isShowing());
        onEdt(() -> details.dispatchEvent(new java.awt.event.WindowEvent(details, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        gone(details);
        assertEquals(1, LicenseDatabase.getInstance().queryEntries("", false).size());
        onEdt(manager::dispose);
    }

    @Test
    void removeIsRefusedWhileMasterLicensesExist() {
        add("Paint", "PA-1");
        add("Notes", "NO-1");
        until(() -> manager.applicationsTable.getRowCount() == 2);
        LicenseDatabase.getInstance().addSerial("SN-1", "PA-1", "Paint", "KEY");
        int paintRow = "Paint".equals(cell(0, 0)) ? 0 : 1;
        select(paintRow);
        click(manager, "Remove");
        assertTrue(answer("Can Not Delete Application", "OK").contains("there are 1 licenses"));
        select(1 - paintRow);
        click(manager, "Remove");
        until(() -> manager.applicationsTable.getRowCount() == 1);
        assertEquals("Paint", cell(0, 0));
        onEdt(manager::dispose);
    }

    @Test
    void copyIdAndExport(@TempDir File folder) throws Exception {
        add("Paint", "PA-1");
        add("Notes, \"Pro\"", "NO-1");
        until(() -> manager.applicationsTable.getRowCount() == 2);
        select(0);
        click(manager, "Copy App ID");
        until(() -> {
            try {
                return cell(0, 1).equals(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
            } catch (Exception ex) {
                return false;
            }
        });

        File selected = new File(folder, "one");
        click(manager, "Export");
        choose(selected);
        assertEquals("File export completed successfully, 1 application is exported.", answer("File Export Completed", "OK"));
        List<String> lines = Files.readAllLines(new File(folder, "one.csv").toPath());
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).startsWith(cell(0, 0) + "," + cell(0, 1) + ","));

        onEdt(() -> manager.applicationsTable.clearSelection());
        File all = new File(folder, "all.csv");
        click(manager, "Export");
        choose(all);
        assertEquals("File export completed successfully, 2 applications are exported.", answer("File Export Completed", "OK"));
        lines = Files.readAllLines(all.toPath());
        assertEquals("Application Name,Application ID,Generated On", lines.get(0));
        assertEquals(3, lines.size());
        assertTrue(lines.get(2).startsWith("\"Notes, \"\"Pro\"\"\",NO-1,"), lines.get(2));
        onEdt(manager::dispose);
    }
}
