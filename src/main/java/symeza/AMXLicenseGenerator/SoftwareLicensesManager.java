/*
 * Shows every stored license from LicenseDatabase in a sortable table and lets the user add a
 * license, activate the selected one, or export rows to a CSV file. refreshTable reloads the
 * licenses list and rebuilds the table in the same order, so a table model row index is also an
 * index into licenses. handleActivate and handleExport rely on that, and they convert view rows
 * first because sorting can reorder the view. licenses stays null until the first refresh, which
 * handleWindowOpened runs when the window opens. Adding or activating updates the database, raises
 * LicenseManager's masters total by the decoded count on success, and then refreshes.
 */
package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

public class SoftwareLicensesManager extends JDialog {
    /**
     * Raw list of HashMap rows keyed by the LicenseDatabase column names; it is replaced on each
     * refresh and read by model row index.
     */
    List licenses = null;

    /**
     * Modal whatever the modal argument says; the table holds only placeholder rows until the
     * window opens and triggers a refresh.
     */
    public SoftwareLicensesManager(java.awt.Frame parent, boolean modal) {
        super(parent, true);
        initComponents();
    }

    private void initComponents() {
        tableScrollPane = new JScrollPane();
        licenseTable = new JTable();
        toolBar = new JToolBar();
        addButton = new JButton();
        activateButton = new JButton();
        exportToolBar = new JToolBar();
        exportButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Software Licenses Manager");
        // Keeps the four columns and the toolbars usable when the user shrinks the dialog.
        setMinimumSize(new java.awt.Dimension(600, 200));
        addWindowListener(new SoftwareLicensesManagerOpenedListener(this));

        // Sorting by a header reorders only the view, which is why the handlers map selected rows
        // back with convertRowIndexToModel.
        licenseTable.setAutoCreateRowSorter(true);
        // The four empty rows are placeholders that refreshTable clears. The model must be a
        // DefaultTableModel, because refreshTable casts it to one.
        licenseTable.setModel(new LicensesTableModel(
            this,new Object [][] { {null, null, null, null},
                                     {null, null, null, null},
                                     {null, null, null, null},
                                     {null, null, null, null}},
            new String [] {"License Key", "Masters Count", "Activation Key", "Activated On"}));
        tableScrollPane.setViewportView(licenseTable);

        toolBar.setFloatable(false);

        addButton.setText("Add");
        addButton.setToolTipText("Add New License");
        addButton.setFocusable(false);
        addButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addButton.addActionListener(new SoftwareLicensesManagerAddListener(this));
        toolBar.add(addButton);

        activateButton.setText("Activate");
        activateButton.setToolTipText("Edit License");
        activateButton.setFocusable(false);
        activateButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        activateButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        activateButton.addActionListener(new SoftwareLicensesManagerActivateListener(this));
        toolBar.add(activateButton);

        exportButton.setText("Export");
        exportButton.setFocusable(false);
        exportButton.addActionListener(new SoftwareLicensesManagerExportListener(this));
        exportToolBar.add(exportButton);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        // The table stretches with the window from a 683-pixel preference, while both toolbars
        // keep their preferred widths at the left, with the spare width after them.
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
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
            )
        );
        // The toolbars are fixed at 25 pixels high above the table, which takes all extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(exportToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                .addGap(7, 7, 7))
        );

        // Uses setSize rather than pack, so the dialog opens at 719 by 426 pixels and is then
        // centered on the screen.
        setSize(new java.awt.Dimension(719, 426));
        setLocationRelativeTo(null);
    }

    /*package*/ final void refreshTable() {
        // Clears the model and adds one row per database entry, so the table always mirrors
        // licenses index for index.
        final LicenseDatabase db = LicenseDatabase.getInstance();
        licenses = db.queryLicenseKeys("",false);
        final DefaultTableModel model;
        model = (DefaultTableModel)licenseTable.getModel();
        model.setRowCount(0);

        for (final Object ol: licenses) {
            final java.util.HashMap entry = (java.util.HashMap)ol;
            final String licenseKey = (String) entry.get(db.licenseKeyColumn);
            // The count is stored as text, so parsing throws NumberFormatException if it is
            // missing or not a whole number. A count of 0 shows as a blank cell, and "10" shows as
            // 10.
            final int mastersCount = Integer.parseInt((String) entry.get(db.mastersCountColumn));
            final String activationKey = (String) entry.get(db.activationKeyColumn);
            final String activatedOn = (String) entry.get(db.activatedColumn);
            model.addRow(new Object[] {licenseKey,(mastersCount==0?"":mastersCount),activationKey, activatedOn});
        }
    }

    private javax.swing.JButton activateButton;

    /*package*/ javax.swing.JTable licenseTable;
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JToolBar toolBar;
    //export
    private javax.swing.JToolBar exportToolBar;
    private javax.swing.JButton exportButton;

    private javax.swing.JButton addButton;


    /*package*/ static File getFileWithExtension(final javax.swing.JFileChooser fileChooser) {
        // Returns the chosen file, adding the filter's first extension when the name ends in none
        // of the allowed ones; the check ignores case. With the CSV filter, "Licenses" becomes
        // "Licenses.csv" while "data.CSV" is kept, and with any other filter the file is returned
        // unchanged.
        java.io.File file = fileChooser.getSelectedFile();
        if (fileChooser.getFileFilter() instanceof javax.swing.filechooser.FileNameExtensionFilter) {
            // FileNameExtensionFilter requires at least one extension, so exts[0] below always
            // exists.
            final String[] exts=((javax.swing.filechooser.FileNameExtensionFilter)fileChooser.getFileFilter()).getExtensions();
            final String nameLower = file.getName().toLowerCase();
            for (String ext : exts) {
                if (nameLower.endsWith('.'+ext.toLowerCase())) {
                    return file;
                }
            }
            // did not find allowable extension; add the first one
            file = new java.io.File(file.toString() + '.' + exts[0]);
        }

        return file;
    }
    /**
     * Standalone entry point: tries Nimbus, logs any failure and keeps the current look and feel,
     * then opens the manager on the event dispatch thread.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            AppLogger.getLogger(SoftwareLicensesManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            AppLogger.getLogger(SoftwareLicensesManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            AppLogger.getLogger(SoftwareLicensesManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            AppLogger.getLogger(SoftwareLicensesManager.class.getName()).log(Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new SoftwareLicensesManagerLauncher());
    }

    static void handleWindowOpened(SoftwareLicensesManager manager, WindowEvent evt) {
        // Loading on open rather than in the constructor fills licenses before any toolbar button
        // can be used.
        manager.refreshTable();
    }

    /**
     * SoftwareLicenseDialog is modal, so setVisible(true) blocks until it closes, and the getters
     * then return what the user entered; a null key means there is nothing to save.
     */
    static void handleAdd(SoftwareLicensesManager manager, ActionEvent evt) {
        SoftwareLicenseDialog dialog = new SoftwareLicenseDialog(null, true);
        dialog.setVisible(true);
        String licenseKey = dialog.getLicenseKey();
        String activationKey = dialog.getActivationKey();
        int licenseId = dialog.getRecordId();
        if (licenseKey != null) {
            LicenseManager utils = LicenseManager.getInstance();
            LicenseDatabase db = LicenseDatabase.getInstance();
            // The count is either a fixed 5 for the free-licenses key or is decoded from
            // characters 4 to 6 of the key.
            int mastersCount;
            if (licenseKey == "AMLMFREELICENSES") {
                mastersCount = 5;
            } else {
                // the masters count is encoded inside the license key
                String countFlag = licenseKey.substring(6, 7);
                // Needs a key of at least 7 characters. Characters 4 and 5 and the low three bits
                // of character 6 go to getMastersCount; for "XXXXAB3..." it passes "AB" and 3,
                // since '3' is byte 51 and 51 & 7 = 3.
                mastersCount = (int) utils.getMastersCount(licenseKey.substring(4, 6), countFlag.getBytes()[0] & 7);
            }
            // A record id of -1 means a new license to insert; otherwise the existing record is
            // updated, but only when an activation key was entered.
            if (licenseId == -1) {
                if (db.addLicenseKey(licenseKey, mastersCount, activationKey) > 0) {
                    // The total grows only when the database reports at least one row written, so
                    // a failed insert or update leaves it unchanged.
                    utils.addMastersCount(mastersCount);
                }
            } else {
                if (activationKey != null && db.updateActivationKey(licenseId, mastersCount, activationKey) > 0) {
                    utils.addMastersCount(mastersCount);
                }
            }
            // Refreshes whenever a key came back, even if the database did not change.
            manager.refreshTable();
        }
    }

    /**
     * Checks in order for no selection, more than one selected row, and an already activated key;
     * each case shows an error and returns before the activation dialog opens.
     */
    static void handleActivate(SoftwareLicensesManager manager, ActionEvent evt) {
        int selectedRow = manager.licenseTable.getSelectedRow();
        if (manager.licenseTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(null, "Please select a license key from the table below to proceed",
                    "No License Key Is Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (manager.licenseTable.getSelectedRowCount() > 1) {
            JOptionPane.showMessageDialog(null, "Please select ONLY one license key from the table below to proceed",
                    "Multiple License Keys Are Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // After sorting, view row 0 may be model row 3, and the model row is the index into
        // licenses.
        int modelRow = manager.licenseTable.convertRowIndexToModel(selectedRow);
        HashMap entry = (HashMap) manager.licenses.get(modelRow);
        LicenseDatabase db = LicenseDatabase.getInstance();
        int licenseId = Integer.parseInt((String) entry.get(db.idColumn));
        String licenseKey = (String) entry.get(db.licenseKeyColumn);
        String existingActivationKey = (String) entry.get(db.activationKeyColumn);
        // A non-null activation key marks the row as activated; only a null key lets activation go
        // ahead.
        if (existingActivationKey != null) {
            JOptionPane.showMessageDialog(null,
                    "<html>This license key is already activated on this PC and cannot be activated again.<br>Please select another License key</html>",
                    "License Key Already Activated", JOptionPane.ERROR_MESSAGE);
            return;
        }
        SoftwareLicenseDialog dialog = new SoftwareLicenseDialog(null, licenseId, licenseKey);
        dialog.setVisible(true);
        String activationKey = dialog.getActivationKey();
        // The update uses the record id returned by the dialog, not the licenseId passed to it.
        int dialogLicenseId = dialog.getRecordId();
        LicenseManager utils = LicenseManager.getInstance();
        // Decoded as in handleAdd whether or not the user entered a key; the count is applied only
        // when an activation key came back.
        String countFlag = licenseKey.substring(6, 7);
        int mastersCount = (int) utils.getMastersCount(licenseKey.substring(4, 6), countFlag.getBytes()[0] & 7);
        if (activationKey != null) {
            if (db.updateActivationKey(dialogLicenseId, mastersCount, activationKey) > 0) {
                utils.addMastersCount(mastersCount);
            }
            manager.refreshTable();
        }
    }

    /**
     * Writes the selected rows, or all rows when none are selected, as CSV to a file picked in a
     * save dialog; nothing happens if the user cancels.
     */
    static void handleExport(SoftwareLicensesManager manager, ActionEvent evt) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("CSV File", "csv"));
        // Starts the chooser on Licenses.csv, and getFileWithExtension adds .csv to a name typed
        // without it.
        fileChooser.setSelectedFile(new File("Licenses.csv"));
        if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            File file = getFileWithExtension(fileChooser);
            // try-with-resources closes the writer on error too, and an existing file is
            // overwritten.
            try (FileWriter writer = new FileWriter(file)) {
                writer.append("License Key,Masters Count,Activation Key,Activated On\n");
                LicenseDatabase db = LicenseDatabase.getInstance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                dateFormat.setTimeZone(TimeZone.getDefault());
                String message;
                // With no rows selected, the whole licenses list is written in load order;
                // otherwise only the selected rows are written, in the order getSelectedRows
                // returns them.
                if (manager.licenseTable.getSelectedRowCount() == 0) {
                    for (HashMap entry : (List<HashMap>) manager.licenses) {
                        String licenseKey = (String) entry.get(db.licenseKeyColumn);
                        String mastersCount = (String) entry.get(db.mastersCountColumn);
                        String activationKey = (String) entry.get(db.activationKeyColumn);
                        String activatedOn = (String) entry.get(db.activatedColumn);
                        // Values are joined with commas as they stand, so a null activation key or
                        // date is written as the text null, and a masters count of 0 stays "0"
                        // unlike the blank table cell.
                        writer.append(licenseKey + "," + mastersCount + "," + activationKey + "," + activatedOn + "\n");
                    }
                    message = "File export completed successfully, " + manager.licenses.size() + " licenses are exported.";
                } else {
                    for (int selectedRow : manager.licenseTable.getSelectedRows()) {
                        int modelRow = manager.licenseTable.convertRowIndexToModel(selectedRow);
                        HashMap entry = (HashMap) manager.licenses.get(modelRow);
                        String licenseKey = (String) entry.get(db.licenseKeyColumn);
                        String mastersCount = (String) entry.get(db.mastersCountColumn);
                        String activationKey = (String) entry.get(db.activationKeyColumn);
                        String activatedOn = (String) entry.get(db.activatedColumn);
                        writer.append(licenseKey + "," + mastersCount + "," + activationKey + "," + activatedOn + "\n");
                    }
                    // The wording follows the count: 1 gives "1 license is exported" and 3 gives
                    // "3 licenses are exported".
                    String prefix = "File export completed successfully, " + manager.licenseTable.getSelectedRowCount() + " license";
                    if (manager.licenseTable.getSelectedRowCount() == 1) {
                        message = prefix + " is exported.";
                    } else {
                        message = prefix + "s are exported.";
                    }
                }
                writer.flush();
                writer.close();
                JOptionPane.showMessageDialog(null, message, "File Export Completed", JOptionPane.INFORMATION_MESSAGE);
            } catch (IOException ex) {
                AppLogger.getLogger(SoftwareLicensesManager.class.getName()).log(Level.SEVERE, null, ex);
                // After logging, a message containing "being used by another" gets an explanatory
                // note about the file being open elsewhere; any other error shows its own message
                // text.
                if (ex.getMessage().contains("being used by another")) {
                    JOptionPane.showMessageDialog(null,
                            "<html><br>Unable to export data to file because the file is being used by another software.<br>Make sure that the selected file is not opened by another software and try again.</html>",
                            "File Export Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                JOptionPane.showMessageDialog(null, ex.getMessage(), "File Export Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
