package symeza.AMXLicenseGenerator;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog listing the stored master licenses, from which new master licenses are added and
 * existing ones edited through the NewMasterLicenseDialog. licenses holds one HashMap per table
 * row, in model order, from the last refreshTable. The handlers index it by model row, so it must
 * be reloaded together with the table model.
 */
public class MasterLicensesManager extends JDialog {

    List licenses = null;  // master licenses loaded from the database
    private JButton addButton;
    private JButton editButton;
    private JScrollPane tableScrollPane;
    private JToolBar toolBar;
    /*package*/ JTable licenseTable;

    public MasterLicensesManager(java.awt.Frame parent, boolean modal) {
        // Always modal, whatever the modal argument says.
        super(parent, true);
        tableScrollPane = new JScrollPane();
        licenseTable = new JTable();
        toolBar = new JToolBar();
        addButton = new JButton();
        editButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Master Licenses Manager");
        setMinimumSize(new Dimension(600, 200));
        // The table is filled when the window opens, not during construction.
        addWindowListener(new MasterLicensesManagerOpenedListener(this));

        // Sorting is enabled, so view rows can differ from model rows. Every lookup into licenses
        // must go through convertRowIndexToModel.
        licenseTable.setAutoCreateRowSorter(true);
        licenseTable.setModel(new MasterLicensesTableModel(
                new String[]{"Serial Number", "Application Name", "License Key", "Generated On"}));
        tableScrollPane.setViewportView(licenseTable);

        toolBar.setFloatable(false);

        addButton.setText("Add");
        addButton.setToolTipText("Add New Master License");
        addButton.setFocusable(false);
        addButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addButton.addActionListener(new MasterLicensesManagerAddListener(this));
        toolBar.add(addButton);

        editButton.setText("Edit");
        editButton.setToolTipText("Edit Master License");
        editButton.setFocusable(false);
        editButton.setHorizontalTextPosition(SwingConstants.CENTER);
        editButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editButton.addActionListener(new MasterLicensesManagerEditListener(this));
        toolBar.add(editButton);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE)
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(11, 11, 11)
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                .addGap(7, 7, 7)));

        // The size is set before setLocationRelativeTo, so centering on screen uses this final
        // size.
        setSize(new Dimension(719, 426));
        setLocationRelativeTo(null);
    }

    /**
     * Reloads licenses from the database and refills the table in the same order, so model row i
     * shows licenses.get(i).
     */
    /*package*/ final void refreshTable() {
        LicenseDatabase db = LicenseDatabase.getInstance();
        licenses = db.querySerials("", false);
        DefaultTableModel model = (DefaultTableModel) licenseTable.getModel();
        // Clearing first means a repeated refresh never duplicates rows.
        model.setRowCount(0);
        for (HashMap entry : (List<HashMap>) licenses) {
            String serial = (String) entry.get(db.serialColumn);
            String appName = (String) entry.get(db.applicationColumn);
            String licenseKey = (String) entry.get(db.licenseKeyColumn);
            String generatedOn = (String) entry.get(db.generatedColumn);
            model.addRow(new Object[]{serial, appName, licenseKey, generatedOn});
        }
    }

    /**
     * Loads the table when the window opens.
     */
    static void handleWindowOpened(MasterLicensesManager manager, WindowEvent evt) {
        manager.refreshTable();
    }

    /**
     * Shows the master license dialog and stores the license it returns.
     */
    static void handleAdd(MasterLicensesManager manager, ActionEvent evt) {
        NewMasterLicenseDialog dialog = new NewMasterLicenseDialog(null, true);
        dialog.setVisible(true);
        storeLicense(manager, dialog);
    }

    /**
     * Requires exactly one selected row, opens the master license dialog in edit mode for it and
     * stores the license it returns.
     */
    static void handleEdit(MasterLicensesManager manager, ActionEvent evt) {
        int selectedRow = manager.licenseTable.getSelectedRow();
        if (selectedRow == -1) {
            JOptionPane.showMessageDialog(null, "Please select one item from the table below first",
                    "No Item Is Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (manager.licenseTable.getSelectedRowCount() > 1) {
            JOptionPane.showMessageDialog(null, "Please select ONLY one item from the table below",
                    "More Items Are Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The selection is a view index. Sorting can reorder rows, so it is converted before
        // indexing licenses.
        int modelRow = manager.licenseTable.convertRowIndexToModel(selectedRow);
        HashMap entry = (HashMap) manager.licenses.get(modelRow);
        LicenseDatabase db = LicenseDatabase.getInstance();
        int id = Integer.parseInt((String) entry.get(db.idColumn));
        String appId = (String) entry.get(db.appIdColumn);
        String appName = (String) entry.get(db.applicationColumn);
        String serial = (String) entry.get(db.serialColumn);

        NewMasterLicenseDialog dialog = new NewMasterLicenseDialog(null, true, id, appId, appName, serial);
        dialog.setVisible(true);
        storeLicense(manager, dialog);
    }

    /**
     * A null license key means the dialog was cancelled and nothing changes. An existing license
     * id of -1 inserts a new master license, otherwise the key of that license is replaced. The
     * table is reloaded after either.
     */
    private static void storeLicense(MasterLicensesManager manager, NewMasterLicenseDialog dialog) {
        String licenseKey = dialog.getLicenseKey();
        if (licenseKey == null) {
            return;
        }
        LicenseDatabase db = LicenseDatabase.getInstance();
        int licenseId = dialog.getExistingLicenseId();
        if (licenseId == -1) {
            db.addSerial(dialog.getSerialNumber(), dialog.getApplicationId(), dialog.getApplicationName(), licenseKey);
        } else {
            db.updateLicenseKey(licenseId, licenseKey);
        }
        manager.refreshTable();
    }
}
