/*
 * Shows a dialog that lists stored applications in a sortable three-column table and lets the user
 * add, edit, remove, copy the ID of and export them. The constructor builds the widgets and wires
 * each button to a listener object, while the static methods below take the dialog as an argument
 * and carry out each action. refreshTable pulls every entry from the LicenseDatabase singleton
 * into the applications list and rebuilds the table rows in the same order, so model row i always
 * describes applications.get(i). Handlers that act on a selection convert the view row to a model
 * row before indexing that list, and each database change is followed by refreshTable to keep list
 * and table in step.
 */
package symeza.AMXLicenseGenerator;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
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
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Application management dialog. Enables the user to add, edit, remove,
 * copy the ID of and export applications.
 *
 */
public class ApplicationsManager extends javax.swing.JDialog {

    /**
     * Raw list of HashMap rows keyed by the database's column names. It stays null until
     * refreshTable first runs, and its index order must match the table model's row order for the
     * handlers' lookups to pick the right entry.
     */
    List applications = null;  // applications loaded from the database
    private JButton addButton;
    private JButton copyIdButton;
    private JButton editButton;
    private JButton exportButton;
    private JButton removeButton;
    private JScrollPane scrollPane;
    private JToolBar mainToolBar;
    private JToolBar copyToolBar;
    private JToolBar exportToolBar;
    /**
     * Package-private, like applications, so the static handlers can read its selection.
     */
    JTable applicationsTable;

    /**
     * Builds and lays out every widget but loads no data; the table starts with four empty
     * placeholder rows until refreshTable replaces them.
     */
    public ApplicationsManager(java.awt.Frame parent, boolean modal) {
        super(parent, true);
        this.scrollPane = new JScrollPane();
        this.applicationsTable = new JTable();
        this.mainToolBar = new JToolBar();
        this.addButton = new JButton();
        this.editButton = new JButton();
        this.removeButton = new JButton();
        this.copyToolBar = new JToolBar();
        this.copyIdButton = new JButton();
        this.exportToolBar = new JToolBar();
        this.exportButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Applications Manager");
        setMinimumSize(new Dimension(500, 200));
        // The constructor never calls refreshTable itself, so the rows shown depend on something
        // else triggering it, such as onWindowEvent.
        addWindowListener(new ManagerWindowListener(this));

        // With the row sorter on, view row indexes stop matching model indexes once the user
        // sorts, which is why each handler calls convertRowIndexToModel.
        applicationsTable.setAutoCreateRowSorter(true);
        // refreshTable casts this model to DefaultTableModel, so ApplicationTableModel has to stay
        // assignable to that type or every reload throws ClassCastException.
        applicationsTable.setModel(new ApplicationTableModel(this,
                new Object[][]{
                    {null, null, null},
                    {null, null, null},
                    {null, null, null},
                    {null, null, null}
                },
                new String[]{
                    "Application Name", "Application ID", "Generated On"
                }));

        scrollPane.setViewportView(applicationsTable);

        mainToolBar.setFloatable(false);

        addButton.setText("Add");
        addButton.setToolTipText("Add New Application");
        addButton.setFocusable(false);
        addButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addButton.addActionListener(new ManagerAddListener(this));
        mainToolBar.add(addButton);

        editButton.setText("Edit");
        editButton.setToolTipText("Edit Application");
        editButton.setFocusable(false);
        editButton.setHorizontalTextPosition(SwingConstants.CENTER);
        editButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editButton.addActionListener(new ManagerEditListener(this));
        mainToolBar.add(editButton);

        removeButton.setText("Remove");
        removeButton.setFocusable(false);
        removeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        removeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        removeButton.addActionListener(new ManagerRemoveListener(this));
        mainToolBar.add(removeButton);

        copyToolBar.setFloatable(false);

        copyIdButton.setText("Copy App ID");
        copyIdButton.setFocusable(false);
        copyIdButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyIdButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        copyIdButton.addActionListener(new ManagerCopyIdListener(this));
        copyToolBar.add(copyIdButton);

        exportToolBar.setFloatable(false);

        exportButton.setText("Export");
        exportButton.setFocusable(false);
        exportButton.addActionListener(new ManagerExportListener(this));
        exportToolBar.add(exportButton);

        // Horizontally the scroll pane starts at 480 pixels and takes any extra width, while the
        // three toolbars sit side by side at preferred width with a stretchable gap after them.
        // Vertically the toolbars share one 25-pixel row above the table, spaced by fixed gaps of
        // 5, 11 and 7 pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addComponent(mainToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(copyToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exportToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(copyToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(mainToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(exportToolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                .addGap(7, 7, 7)));

        // Passing null to setLocationRelativeTo centres the 516 by 426 dialog on the screen.
        setSize(new Dimension(516, 426));
        setLocationRelativeTo(null);
    }

    /**
     * Update the table by loading all stored applications
     */
    final void refreshTable() {
        // load the entries from the database
        LicenseDatabase db = LicenseDatabase.getInstance();
        db.loadEntries(false);
        // The whole list is replaced on each call rather than merged, so deleted applications drop
        // out as well.
        this.applications = db.getResults();

        // load the table with application db
        DefaultTableModel model = (DefaultTableModel) this.applicationsTable.getModel();
        // Clearing to zero rows first drops the placeholder rows and any stale entries, so rows
        // are never duplicated across reloads.
        model.setRowCount(0);
        for (HashMap entry : (List<HashMap>) applications) {
            String appId = (String) entry.get(db.appIdColumn);
            String appName = (String) entry.get(db.applicationColumn);
            String generatedOn = (String) entry.get(db.generatedColumn);

            // Column order here must match the header names given to the model in the constructor,
            // and rows are added in list order to keep the index mapping.
            model.addRow(new Object[]{appName, appId, generatedOn});
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            // Nimbus is used only when installed; any failure to set it is logged and the default
            // look and feel stays in place.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            AppLogger.getLogger(ApplicationsManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            AppLogger.getLogger(ApplicationsManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            AppLogger.getLogger(ApplicationsManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            AppLogger.getLogger(ApplicationsManager.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Building the UI is deferred to the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new ApplicationsManagerLauncher());
    }

    /**
     * Queries the filename and appends extension if necessary
     *
     * @param fc Filechooser object
     * @return Chosen file
     */
    static File chooseFileWithExtension(final JFileChooser fc) {
        // Expects a selected file, so it is meant to be called only after the chooser returned
        // APPROVE_OPTION.
        File selFile = fc.getSelectedFile();
        // Only extension filters are checked; with the accept-all filter selected the name is
        // returned unchanged.
        if (fc.getFileFilter() instanceof FileNameExtensionFilter) {
            // determine which extension and whether there was one to begin with
            String ext[] = ((FileNameExtensionFilter) fc.getFileFilter()).getExtensions();

            boolean extensionFound = false;
            // The comparison ignores case: with the csv filter, "Report.CSV" is kept as is, while
            // "report" gets an extension added.
            String fileName = selFile.getName().toLowerCase();
            for (String e : ext) {
                if (fileName.endsWith("." + e.toLowerCase())) {
                    extensionFound = true;
                    break;
                }
            }
            if (!extensionFound) {
                // if not, add the default one onto the filename
                selFile = new File(selFile.toString() + '.' + ext[0]);
            }
        }
        return selFile;
    }

    /**
     * Quotes a CSV field that holds a comma, a quote or a line break, doubling its quotes.
     */
    private static String csvField(String value) {
        // The (?s) flag lets the dot match line breaks, so multi-line values are caught. For
        // example, Acme, Inc becomes "Acme, Inc" and He said "hi" becomes "He said ""hi""", while
        // a plain value or null comes back unchanged.
        return value == null || !value.matches("(?s).*[,\"\r\n].*") ? value : "\"" + value.replace("\"", "\"\"") + "\"";
    }

    /**
     * Reloads the table when the window listener reports an event
     */
    static void onWindowEvent(ApplicationsManager manager, WindowEvent event) {
        // Reloads for whatever event it is handed, without checking the event type.
        manager.refreshTable();
    }

    /**
     * Shows the new application dialog and stores the entered application
     */
    static void addButtonActionPerformed(ApplicationsManager manager, ActionEvent event) {
        NewApplicationDialog dialog = new NewApplicationDialog(null, true);
        // The dialog is modal, so setVisible blocks here until the user closes it and its getters
        // can then be read.
        dialog.setVisible(true);
        String appId = dialog.getApplicationId();
        String appName = dialog.getApplicationName();
        int recordId = dialog.getRecordId();
        // A null ID or name means nothing was entered to save, and the database and table are left
        // untouched.
        if (appId != null && appName != null) {
            LicenseDatabase db = LicenseDatabase.getInstance();
            // -1 means a new record, otherwise an existing one is updated
            if (recordId == -1) {
                db.addApplication(appId, appName);
            } else {
                // Only the name is passed for an existing record; its application ID is not
                // rewritten.
                db.updateApplication(recordId, appName);
            }
            manager.refreshTable();
        }
    }

    /**
     * Edits the name of the selected application
     */
    static void editButtonActionPerformed(ApplicationsManager manager, ActionEvent event) {
        int selectedRow = manager.applicationsTable.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected.
        if (manager.applicationsTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(null, "Please select one item from the table below first",
                    "No Item Is Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (manager.applicationsTable.getSelectedRowCount() > 1) {
            JOptionPane.showMessageDialog(null, "Please select ONLY one item from the table below",
                    "More Items Are Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // After sorting by name, the first visible row may be model row 3, and applications.get(3)
        // is then the matching entry.
        int modelRow = manager.applicationsTable.convertRowIndexToModel(selectedRow);
        HashMap entry = (HashMap) manager.applications.get(modelRow);
        LicenseDatabase db = LicenseDatabase.getInstance();
        String appId = (String) entry.get(db.appIdColumn);
        String appName = (String) entry.get(db.applicationColumn);
        // The record ID is stored as a string in the entry; a non-numeric value would throw
        // NumberFormatException here.
        int id = Integer.parseInt((String) entry.get(db.idColumn));

        NewApplicationDialog dialog = new NewApplicationDialog(null, true, id, appId, appName);
        dialog.setVisible(true);
        String newAppId = dialog.getApplicationId();
        String newAppName = dialog.getApplicationName();
        int recordId = dialog.getRecordId();
        if (newAppId != null && newAppName != null) {
            // Only the new name is written for the record; the ID the dialog returns is read just
            // to test for null.
            db.updateApplication(recordId, newAppName);
            manager.refreshTable();
        }
    }

    /**
     * Removes the selected application if no licenses were generated for it
     */
    static void removeButtonActionPerformed(ApplicationsManager manager, ActionEvent event) {
        int selectedRow = manager.applicationsTable.getSelectedRow();
        // Same guard as the other handlers, expressed through the selected row count instead of
        // getSelectedRow.
        if (manager.applicationsTable.getSelectedRowCount() == 0) {
            JOptionPane.showMessageDialog(null, "Please select at least one item from the table below first",
                    "No Item Is Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (manager.applicationsTable.getSelectedRowCount() > 1) {
            JOptionPane.showMessageDialog(null, "Please select ONLY one item from the table below",
                    "More Items Are Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        int modelRow = manager.applicationsTable.convertRowIndexToModel(selectedRow);
        HashMap entry = (HashMap) manager.applications.get(modelRow);
        LicenseDatabase db = LicenseDatabase.getInstance();
        int id = Integer.parseInt((String) entry.get(db.idColumn));
        // Licenses are counted by application ID, not by record ID, so the check follows the ID
        // the licenses were generated for.
        long licensesCount = db.countSerials((String) entry.get(db.appIdColumn));
        System.out.println("associatedLicensesCount = " + licensesCount);
        if (licensesCount > 0L) {
            JOptionPane.showMessageDialog(null,
                    "You cannot delete this application, there are " + licensesCount
                    + " licenses already generated for this application",
                    "Can Not Delete Application", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Reached only when no licenses exist for the application.
        db.deleteApplication(id);
        manager.refreshTable();
    }

    /**
     * Copies the ID of the selected application to the system clipboard
     */
    static void copyIdButtonActionPerformed(ApplicationsManager manager, ActionEvent event) {
        int selectedRow = manager.applicationsTable.getSelectedRow();
        if (manager.applicationsTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(null, "Please select one item from the table below first",
                    "No Item Is Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (manager.applicationsTable.getSelectedRowCount() > 1) {
            JOptionPane.showMessageDialog(null, "Please select ONLY one item from the table below",
                    "More Items Are Selected", JOptionPane.ERROR_MESSAGE);
            return;
        }
        int modelRow = manager.applicationsTable.convertRowIndexToModel(selectedRow);
        // Reads the ID from the loaded entry rather than the table cell, going through the model
        // row so sorting does not matter.
        String appId = (String) ((HashMap) manager.applications.get(modelRow)).get(LicenseDatabase.getInstance().appIdColumn);
        StringSelection selection = new StringSelection(appId);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // A null owner means no callback when another program later replaces the clipboard
        // contents.
        clipboard.setContents(selection, null);
    }

    /**
     * Exports the selected applications, or all of them when none is
     * selected, to a CSV file
     */
    static void exportButtonActionPerformed(ApplicationsManager manager, ActionEvent event) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("CSV File", "csv"));
        // Pre-fills the name so the user can accept it directly.
        chooser.setSelectedFile(new File("Applications.csv"));
        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            // Adds the csv extension when the typed name lacks it.
            File file = chooseFileWithExtension(chooser);
            try (FileWriter writer = new FileWriter(file)) {
                // Header order matches the table's column order and the field order of each row
                // below.
                writer.append("Application Name,Application ID,Generated On\n");
                LicenseDatabase db = LicenseDatabase.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                format.setTimeZone(TimeZone.getDefault());
                String message;
                // With nothing selected, every loaded entry is written in database list order, not
                // in the table's sorted order.
                if (manager.applicationsTable.getSelectedRowCount() == 0) {
                    for (HashMap entry : (List<HashMap>) manager.applications) {
                        String appId = (String) entry.get(db.appIdColumn);
                        String appName = (String) entry.get(db.applicationColumn);
                        String generatedOn = (String) entry.get(db.generatedColumn);
                        writer.append(csvField(appName) + "," + csvField(appId) + "," + generatedOn + "\n");
                    }
                    message = "File export completed successfully, " + manager.applications.size()
                            + " applications are exported.";
                } else {
                    // getSelectedRows gives view indexes in ascending order, so the file follows
                    // the on-screen order and each index is converted before reading the list.
                    for (int row : manager.applicationsTable.getSelectedRows()) {
                        int modelRow = manager.applicationsTable.convertRowIndexToModel(row);
                        HashMap entry = (HashMap) manager.applications.get(modelRow);
                        String appId = (String) entry.get(db.appIdColumn);
                        String appName = (String) entry.get(db.applicationColumn);
                        String generatedOn = (String) entry.get(db.generatedColumn);
                        writer.append(csvField(appName) + "," + csvField(appId) + "," + generatedOn + "\n");
                    }
                    String prefix = "File export completed successfully, "
                            + manager.applicationsTable.getSelectedRowCount() + " application";
                    // Picks singular or plural wording, so 1 gives "application is exported" and 3
                    // gives "applications are exported".
                    if (manager.applicationsTable.getSelectedRowCount() == 1) {
                        message = prefix + " is exported.";
                    } else {
                        message = prefix + "s are exported.";
                    }
                }
                writer.flush();
                // Closing before the message dialog releases the file while the dialog is open;
                // the try-with-resources close that follows has no effect on an already closed
                // writer.
                writer.close();
                JOptionPane.showMessageDialog(null, message, "File Export Completed", JOptionPane.INFORMATION_MESSAGE);
            } catch (IOException ex) {
                AppLogger.getLogger(ApplicationsManager.class.getName()).log(Level.SEVERE, null, ex);
                // No dedicated exception type reports a file locked by another program, so the
                // message text is matched to give the user a clearer explanation.
                if (ex.getMessage().contains("being used by another")) {
                    JOptionPane.showMessageDialog(null,
                            "<html><br>Unable to export data to file because the file is being used by another software.<br>Make sure that the selected file is not opened by another software and try again.</html>",
                            "File Export Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Any other I/O failure shows the exception's own message, after being logged
                // above.
                JOptionPane.showMessageDialog(null, ex.getMessage(), "File Export Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
