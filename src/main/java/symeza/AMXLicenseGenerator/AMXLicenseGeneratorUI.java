package symeza.AMXLicenseGenerator;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Main window for generating keys. Combo box rows are always: placeholder at index 0, one row per
 * database result (row i maps to result i - 1), then "<New Application>" last.
 */
public class AMXLicenseGeneratorUI extends javax.swing.JFrame {

    /**
     * Last combo index acted on. onApplicationSelected compares against it to detect a real change
     * and restores it when the new-application dialog is cancelled.
     */
    int applicationIndex;
    JButton copyKeyButton;
    private JButton generateButton;
    JComboBox applicationComboBox;
    private JLabel serialNumberLabel;
    private JLabel licenseKeyLabel;
    private JLabel applicationLabel;
    private JMenuBar menuBar;
    private JPopupMenu.Separator menuSeparator;
    private JLabel licenseCountLabel;
    private JMenu fileMenu;
    private JMenuItem exitItem;
    private JMenu helpMenu;
    private JMenuItem aboutItem;
    private JMenuItem applicationsItem;
    private JMenuItem masterLicensesItem;
    private JMenuItem softwareLicensesItem;
    private JMenu manageMenu;
    JTextField licenseKeyField;
    JTextField serialNumberField;

    /**
     * Creates new form AMXLicenseGeneratorUI
     */
    public AMXLicenseGeneratorUI() {
        serialNumberLabel = new JLabel();
        serialNumberField = new JTextField();
        licenseKeyField = new JTextField();
        licenseKeyLabel = new JLabel();
        generateButton = new JButton();
        copyKeyButton = new JButton();
        applicationLabel = new JLabel();
        applicationComboBox = new JComboBox();
        licenseCountLabel = new JLabel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        exitItem = new JMenuItem();
        manageMenu = new JMenu();
        applicationsItem = new JMenuItem();
        masterLicensesItem = new JMenuItem();
        menuSeparator = new JPopupMenu.Separator();
        softwareLicensesItem = new JMenuItem();
        helpMenu = new JMenu();
        aboutItem = new JMenuItem();
        // Closing this frame ends the JVM, not just the window.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("AMX Master License Manager");
        // Resolved relative to this class's package, unlike the absolute path used for the exit
        // icon.
        setIconImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("app-icon.png"))); // NOI18N
        setResizable(false);
        addWindowListener(new AMXLicenseGeneratorOpenedListener(this));
        serialNumberLabel.setText("Serial Number");
        // Filled only by generation or lookup of an existing key; it is cleared when the
        // application changes.
        licenseKeyField.setEditable(false);
        licenseKeyLabel.setText("License Key");
        generateButton.setText("Generate");
        generateButton.addActionListener(new UiGenerateListener(this));
        copyKeyButton.setText("Copy Key");
        // Stays disabled until a key is shown in licenseKeyField.
        copyKeyButton.setEnabled(false);
        copyKeyButton.addActionListener(new UiCopyKeyListener(this));
        applicationLabel.setText("Application");
        applicationComboBox.addActionListener(new UiSelectionListener(this));
        licenseCountLabel.setBorder(BorderFactory.createEtchedBorder());
        licenseCountLabel.setMaximumSize(new Dimension(186, 20));
        // Height 20 matches the fixed 20 used for this label in the vertical layout.
        licenseCountLabel.setMinimumSize(new Dimension(186, 20));
        licenseCountLabel.setPreferredSize(new Dimension(186, 20));
        fileMenu.setText("File");
        exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
        exitItem.setIcon(new ImageIcon(this.getClass().getResource("/symeza/AMXLicenseGenerator/application-exit.png"))); // NOI18N
        exitItem.setText("Exit");
        exitItem.addActionListener(new UiExitListener(this));
        fileMenu.add(exitItem);
        menuBar.add(fileMenu);
        manageMenu.setText("Manage");
        applicationsItem.setText("Applications");
        applicationsItem.addActionListener(new UiApplicationsListener(this));
        manageMenu.add(applicationsItem);
        masterLicensesItem.setText("Master Licenses");
        masterLicensesItem.addActionListener(new UiMasterLicensesListener(this));
        manageMenu.add(masterLicensesItem);
        manageMenu.add(menuSeparator);
        softwareLicensesItem.setText("Software Licenses");
        softwareLicensesItem.addActionListener(new UiSoftwareLicensesListener(this));
        manageMenu.add(softwareLicensesItem);
        menuBar.add(manageMenu);
        helpMenu.setText("Help");
        aboutItem.setText("About");
        aboutItem.addActionListener(new UiAboutListener(this));
        helpMenu.add(aboutItem);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                          .addContainerGap()
                          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(layout.createSequentialGroup()
                                              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(applicationLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(serialNumberLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(licenseKeyLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                              .addGap(4, 4, 4)
                                              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(serialNumberField, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE)
                                                        .addComponent(licenseKeyField, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE)
                                                        .addComponent(applicationComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                              .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(copyKeyButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(generateButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                    .addComponent(licenseCountLabel, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE))
                          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                          .addContainerGap()
                          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(applicationLabel)
                                    .addComponent(applicationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(serialNumberLabel)
                                    .addComponent(serialNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(generateButton))
                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(licenseKeyLabel)
                                    .addComponent(licenseKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(copyKeyButton))
                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                          .addComponent(licenseCountLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Set after the layout is built. The frame is not resizable, so 377 x 190 is its final
        // size; centring uses this size, so it must come first.
        setSize(new Dimension(377, 190));
        setLocationRelativeTo(null);
    }

    /**
     * Populates the application list with the applications stored in the database.
     */
    final void populateApplications() {
        // Row order is relied on by onGenerate and onApplicationSelected: placeholder first,
        // results in result order, "<New Application>" last.
        applicationComboBox.setModel(new UiPlaceholderComboModel(this));
        applicationComboBox.addItem("-- Select An Application --");
        LicenseDatabase db = LicenseDatabase.getInstance();
        // Each result is a map keyed by column name; only the application column is listed.
        for (HashMap result : (List<HashMap>) db.getResults())
            applicationComboBox.addItem(result.get(db.applicationColumn));
        applicationComboBox.addItem("<New Application>");
    }

    /**
     * Updates the license count label with the total and available license count
     */
    final void updateLicenseCount() {
        LicenseManager manager = LicenseManager.getInstance();
        // Total is read before refresh and available after it, so the two may come from different
        // states.
        long total = manager.getTotalLicenses();
        manager.refresh();
        long available = manager.getAvailableLicenses();
        String text = "<html>You have ";
        // Negative counts display as 0. For example, available -2 and total 5 reads "0 ... out of
        // 5".
        text += "<b>" + (available < 0 ? 0 : available) + "</b>";
        text += " licenses available out of ";
        text += "<b>" + total + "</b>";
        text += " licenses</html>";
        licenseCountLabel.setText(text);
    }

    public static void main(String args[]) {
        try {
            // On failure the error is logged and startup continues with the default look and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException ex) {
            AppLogger.getLogger(AMXLicenseGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            AppLogger.getLogger(AMXLicenseGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            AppLogger.getLogger(AMXLicenseGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            AppLogger.getLogger(AMXLicenseGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Hands StartupTask to the event dispatch thread, where Swing components must be created.
        java.awt.EventQueue.invokeLater(new StartupTask());
    }

    static void onWindowOpened(AMXLicenseGeneratorUI ui, WindowEvent event) {
        // Return value discarded; called before the database is touched.
        LicenseManager.getInstance();
        LicenseDatabase db = LicenseDatabase.getInstance();
        // Must run before populateApplications, which reads getResults().
        db.loadEntries(true);
        ui.populateApplications();
        ui.updateLicenseCount();
    }

    static void onGenerate(AMXLicenseGeneratorUI ui, ActionEvent event) {
        LicenseManager manager = LicenseManager.getInstance();
        // Stored before validation, so even a rejected attempt updates the remembered index.
        ui.applicationIndex = ui.applicationComboBox.getSelectedIndex();
        LicenseDatabase db = LicenseDatabase.getInstance();
        // Index 0 is the placeholder row.
        if (ui.applicationIndex == 0 | ui.applicationIndex - 1 >= db.getResults().size()) {
            JOptionPane.showMessageDialog(null, "Please select an application to generate a license key.",
                    "Application Not Selected", JOptionPane.ERROR_MESSAGE);
            ui.applicationComboBox.requestFocus();
            return;
        }
        // Minus 1 skips the placeholder row.
        String appKey = (String) ((HashMap) db.getResults().get(ui.applicationIndex - 1)).get(db.appIdColumn);
        String appName = (String) ((HashMap) db.getResults().get(ui.applicationIndex - 1)).get(db.applicationColumn);
        // Empty input becomes null; whitespace-only input is not treated as empty. Upper-casing
        // makes lookup and encoding see one form regardless of typed case.
        String serial = ui.serialNumberField.getText().length() == 0 ? null : ui.serialNumberField.getText().toUpperCase();
        if (serial == null) {
            JOptionPane.showMessageDialog(null, "Please enter a serial number to generate a license key.",
                    "No Serial Found", JOptionPane.ERROR_MESSAGE);
            ui.serialNumberField.requestFocus();
            return;
        }
        // Quotes are doubled so the values stay inside the SQL string literals
        List licenses = db.querySerials(" WHERE " + db.serialColumn + "='" + serial.replace("'", "''") + "' AND "
                + db.appIdColumn + "='" + appKey.replace("'", "''") + "'", false);
        try {
            if (licenses.isEmpty()) {
                // The count limit applies only to serials with no stored license; regenerating an
                // existing one below never checks it.
                if (manager.getAvailableLicenses() <= 0) {
                    Object[] options = {"Ok", "Buy more licenses"};
                    int choice = JOptionPane.showOptionDialog(null,
                            "<html><br>You cannot generate more master licenses, you don't have any more license available.<br>You need to buy more license to be able to continue</html>",
                            "You have used all your Master Licenses", JOptionPane.YES_NO_OPTION,
                            JOptionPane.ERROR_MESSAGE, null, options, options[0]);
                    // 1 is "Buy more licenses"; Ok or closing the dialog (-1) just returns.
                    if (choice == 1) {
                        Desktop desktop = Desktop.getDesktop();
                        if (!desktop.isSupported(Desktop.Action.BROWSE)) {
                            System.err.println("Desktop doesn't support the browse action (fatal)");
                            return;
                        }
                        try {
                            desktop.browse(new URI(LicenseManager.getPurchaseUrl()));
                        } catch (URISyntaxException e) {
                            AppLogger.getLogger(AMXLicenseGeneratorUI.class.getName()).log(Level.SEVERE, null, e);
                        } catch (IOException e) {
                            AppLogger.getLogger(AMXLicenseGeneratorUI.class.getName()).log(Level.SEVERE, null, e);
                        }
                    }
                    return;
                }
                // The key is shown before addSerial runs, so if storing throws, the field still
                // holds an unsaved key and the error is only logged.
                String licenseKey = manager.generateLicenseKey(appKey, manager.encodeSerial(serial, 10));
                ui.licenseKeyField.setText(licenseKey);
                ui.copyKeyButton.setEnabled(true);
                db.addSerial(serial, appKey, appName, licenseKey);
                // Runs after addSerial so the available count includes the new row.
                ui.updateLicenseCount();
                return;
            }
            // Only the first matching record is used when several match.
            Object[] options = {"Show Existing", "Generate New"};
            int choice = JOptionPane.showOptionDialog(null,
                    "<html><br>A license was previously generated for this serial number.<br>Do you want to get current license?</html>",
                    "Existing Serial Number", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
                    options[0]);
            // Closing the dialog (-1) matches neither branch and changes nothing.
            if (choice == 0) {
                String licenseKey = (String) ((HashMap) licenses.get(0)).get(db.licenseKeyColumn);
                ui.licenseKeyField.setText(licenseKey);
                ui.copyKeyButton.setEnabled(true);
                return;
            }
            if (choice == 1) {
                // The id is read as a String and parsed; a non-numeric id throws, and the outer
                // catch only logs it.
                String id = (String) ((HashMap) licenses.get(0)).get(db.idColumn);
                String licenseKey = manager.generateLicenseKey(appKey, manager.encodeSerial(serial, 10));
                ui.licenseKeyField.setText(licenseKey);
                ui.copyKeyButton.setEnabled(true);
                // Replaces the key in the existing row, so the license count is not refreshed
                // here.
                db.updateLicenseKey(Integer.parseInt(id), licenseKey);
            }
        } catch (Exception e) {
            AppLogger.getLogger(AMXLicenseGeneratorUI.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    static void onCopyKey(AMXLicenseGeneratorUI ui, ActionEvent event) {
        // The copied text is upper-cased; an empty field shows an error instead of copying.
        String licenseKey = ui.licenseKeyField.getText().length() == 0 ? null : ui.licenseKeyField.getText().toUpperCase();
        if (licenseKey == null) {
            JOptionPane.showMessageDialog(null,
                    "A license key is required to proceed, click on \"Generate\" to create one", "Invalid License Key",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        StringSelection selection = new StringSelection(licenseKey);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // With a null owner, nothing is notified when another program replaces the clipboard
        // contents.
        clipboard.setContents(selection, null);
    }

    static void onApplicationSelected(AMXLicenseGeneratorUI ui, ActionEvent event) {
        // The last entry is "<New Application>"
        if (ui.applicationComboBox.getSelectedIndex() == ui.applicationComboBox.getModel().getSize() - 1
                && ui.applicationComboBox.getModel().getSize() > 1) {
            // Modal, so the following lines run only after the dialog closes.
            NewApplicationDialog dialog = new NewApplicationDialog(null, true);
            dialog.setVisible(true);
            String appKey = dialog.getApplicationId();
            String appName = dialog.getApplicationName();
            // Either value null is treated as cancel. Selection returns to the previous
            // application, or to row 1 when none was chosen.
            if (appKey == null || appName == null) {
                ui.applicationComboBox.setSelectedIndex(ui.applicationIndex > 0 ? ui.applicationIndex : 1);
                return;
            }
            LicenseDatabase db = LicenseDatabase.getInstance();
            db.addApplication(appKey, appName);
            db.loadEntries(true);
            ui.populateApplications();
            // Selects by name, so with duplicate names the first match wins. This selection fires
            // this handler again and goes through the else branch.
            ui.applicationComboBox.setSelectedItem(appName);
        } else if (ui.applicationComboBox.getSelectedIndex() > 0
                && ui.applicationIndex != ui.applicationComboBox.getSelectedIndex()) {
            ui.licenseKeyField.setText("");
            ui.copyKeyButton.setEnabled(false);
            ui.applicationIndex = ui.applicationComboBox.getSelectedIndex();
        }
    }

    static void onExit(AMXLicenseGeneratorUI ui, ActionEvent event) {
        System.exit(0);
    }

    static void onManageApplications(AMXLicenseGeneratorUI ui, ActionEvent event) {
        ApplicationsManager manager = new ApplicationsManager(null, true);
        manager.setVisible(true);
        // Runs after the modal dialog closes; repopulating also resets the selection.
        ui.populateApplications();
    }

    static void onManageMasterLicenses(AMXLicenseGeneratorUI ui, ActionEvent event) {
        MasterLicensesManager manager = new MasterLicensesManager(null, true);
        manager.setVisible(true);
        // Runs after the modal dialog closes, so the count and the list (an application may have
        // been added there) reflect its changes.
        ui.populateApplications();
        ui.updateLicenseCount();
    }

    static void onManageSoftwareLicenses(AMXLicenseGeneratorUI ui, ActionEvent event) {
        SoftwareLicensesManager manager = new SoftwareLicensesManager(null, true);
        manager.setVisible(true);
        // Runs after the modal dialog closes, so the count reflects its changes.
        ui.updateLicenseCount();
    }

    static void onAbout(AMXLicenseGeneratorUI ui, ActionEvent event) {
        AboutSoftwareDialog dialog = new AboutSoftwareDialog(null, true);
        dialog.setVisible(true);
    }

    /**
     * Returns the chosen file, appending the filter's first extension when the name has none of its extensions.
     */
    static File getSelectedFileWithExtension(JFileChooser chooser) {
        // Requires a selected file; a null selection throws at getName().
        File selectedFile = chooser.getSelectedFile();
        if (chooser.getFileFilter() instanceof FileNameExtensionFilter) {
            String[] extensions = ((FileNameExtensionFilter) chooser.getFileFilter()).getExtensions();
            String fileName = selectedFile.getName().toLowerCase();
            for (String extension : extensions) {
                // Match is case-insensitive: "Report.CSV" with extension "csv" is returned
                // unchanged.
                if (fileName.endsWith("." + extension.toLowerCase())) {
                    return selectedFile;
                }
            }
            // "report" with extensions {"csv", "txt"} becomes "report.csv". Without an extension
            // filter, the file is returned as chosen.
            selectedFile = new File(selectedFile.toString() + '.' + extensions[0]);
        }
        return selectedFile;
    }
}
