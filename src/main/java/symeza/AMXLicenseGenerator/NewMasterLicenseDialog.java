/*
 * Modal dialog that collects an application and a serial number, generates a master license key
 * for them, and hands the outcome to its caller through getters instead of storing the license
 * itself. The application list comes from the LicenseDatabase results, framed by a placeholder
 * first and a "<New Application>" entry last, so combo index i maps to result row i-1. Generate
 * consults the remaining license count only when no license exists yet for that serial and
 * application, then asks LicenseManager for the key. OK validates the form, decides whether an
 * existing license row is overwritten, and hides the dialog; Cancel and window closing clear every
 * result first. The six-argument constructor turns on edit mode, which locks the application and
 * serial to the values passed in.
 */
package symeza.AMXLicenseGenerator;

import java.awt.Desktop;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

public class NewMasterLicenseDialog extends JDialog {

    /**
     * Result fields read by the caller through the getters once the dialog hides; Cancel and
     * window closing reset all four to null, so null results mark an abandoned dialog.
     */
    String applicationId = null;

    public final String getApplicationId() {
        return applicationId;
    }
    String applicationName = null;

    public final String getApplicationName() {
        return applicationName;
    }
    String serialNumber = null;

    public final String getSerialNumber() {
        return serialNumber;
    }
    String licenseKey = null;

    public final String getLicenseKey() {
        return licenseKey;
    }
    /**
     * True only when the six-argument constructor is used; it locks the application and serial
     * controls and changes how OK treats an existing license.
     */
    boolean editMode = false;
    /**
     * -1 when no existing license row is targeted; otherwise the id passed in for editing or the
     * id of the row that OK matched.
     */
    int existingLicenseId = -1;

    public final int getExistingLicenseId() {
        return existingLicenseId;
    }

    /**
     * The modal argument is not used, so the dialog is always modal; editMode is set although
     * false is already its default.
     */
    public NewMasterLicenseDialog(java.awt.Frame parent, boolean modal) {
        super(parent, true);
        initComponents();
        editMode = false;
    }

    /**
     * Edit-mode constructor: neither the parent frame nor the modal flag is used, so the dialog
     * has no owner and is always modal. The values are only stored here, and formWindowOpened
     * copies them into the controls.
     */
    public NewMasterLicenseDialog(java.awt.Frame parent, boolean modal, int licenseId, String applicationId, String applicationName, String serialNumber) {
        super((Frame) null, true);
        initComponents();
        editMode = true;
        existingLicenseId = licenseId;
        this.applicationId = applicationId;
        this.applicationName = applicationName;
        this.serialNumber = serialNumber;
    }

    private void initComponents() {

        licenseKeyLabel = new javax.swing.JLabel();
        generateButton = new javax.swing.JButton();
        applicationLabel = new javax.swing.JLabel();
        applicationComboBox = new javax.swing.JComboBox();
        serialNumberLabel = new javax.swing.JLabel();
        serialNumberField = new javax.swing.JTextField();
        licenseKeyField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Master License Key Generator");
        addWindowListener(new NewMasterLicenseWindowListener(this));

        licenseKeyLabel.setText("License Key");

        generateButton.setText("Generate");
        generateButton.addActionListener(new NewMasterLicenseGenerateListener(this));

        applicationLabel.setText("Application");

        applicationComboBox.addActionListener(new NewMasterLicenseSelectionListener(this));

        serialNumberLabel.setText("Serial Number");

        // Read-only, so the key can only come from Generate; OK clears it when the typed serial no
        // longer matches the one it was made for.
        licenseKeyField.setEditable(false);

        okButton.setText("OK");
        okButton.addActionListener(new NewMasterLicenseSaveListener(this));

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new NewMasterLicenseCancelListener(this));

        // Horizontal layout: a label column, a column of fields sharing one width, the Generate
        // button to their right, and OK and Cancel pushed into the bottom-right corner.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(applicationLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(serialNumberLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(licenseKeyLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(serialNumberField, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE)
                .addComponent(licenseKeyField, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE)
                .addComponent(applicationComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(generateButton, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
        // Stacks the application, serial and key rows; the stretching gap keeps OK and Cancel at
        // the bottom when the dialog grows.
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
                .addComponent(licenseKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(okButton))
                .addContainerGap())
                );

        pack();
        // A null reference component centres the dialog on the screen.
        this.setLocationRelativeTo(null);
    }

    // Fills the application combo box from the database
    final void loadApplications() {
        // A fresh model on every call drops the old items, so reloading after adding an
        // application does not duplicate entries.
        applicationComboBox.setModel(new PlaceholderComboModel(this));
        // Index 0 is the placeholder, so result row r sits at combo index r+1, and every handler
        // subtracts 1 to get back to the row.
        applicationComboBox.addItem("-- Select An Application --");

        // Load the applications
        LicenseDatabase db = LicenseDatabase.getInstance();
        // The items must follow the order of db.getResults(), because the handlers look rows up by
        // position, not by name.
        for (HashMap application : (List<HashMap>) db.getResults()) {
            applicationComboBox.addItem(application.get(db.applicationColumn));
        }

        // Always last: with three applications the list holds five items, and index 4 opens the
        // new-application dialog.
        applicationComboBox.addItem("<New Application>");
    }
    // Variables declaration - do not modify
    private javax.swing.JButton generateButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel applicationLabel;
    private javax.swing.JLabel serialNumberLabel;
    private javax.swing.JLabel licenseKeyLabel;
    /**
     * Package-private, so other classes in this package can reach these three controls.
     */
    javax.swing.JComboBox applicationComboBox;
    javax.swing.JTextField licenseKeyField;
    javax.swing.JTextField serialNumberField;
    // End of variables declaration

    int selectedIndex = 0;

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Nimbus is applied only when it is installed; otherwise the default look-and-feel stays.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure is only logged, and the launcher still runs with whatever look-and-feel
            // is current.
            AppLogger.getLogger(NewMasterLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            AppLogger.getLogger(NewMasterLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            AppLogger.getLogger(NewMasterLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            AppLogger.getLogger(NewMasterLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new NewMasterLicenseLauncher());
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String sqlQuote(String value) {
        // Example: O'Brien becomes O''Brien; null is returned unchanged and turns into the text
        // null when concatenated into the query.
        return value == null ? null : value.replace("'", "''");
    }

    void formWindowOpened(WindowEvent evt) {
        // Rebuilding the list here makes it match the database each time the window opens.
        loadApplications();
        if (editMode) {
            // Selection is by name, so it only takes effect if the stored name matches a loaded
            // application.
            applicationComboBox.setSelectedItem(applicationName);
            serialNumberField.setText(serialNumber);
        }
        // In edit mode both controls are locked, so the license keeps its application and serial.
        serialNumberField.setEnabled(!editMode);
        applicationComboBox.setEnabled(!editMode);
    }

    void formWindowClosing(WindowEvent evt) {
        // Same reset as Cancel, so the caller cannot tell closing the window from cancelling.
        applicationId = null;
        applicationName = null;
        serialNumber = null;
        licenseKey = null;
        existingLicenseId = -1;
        setVisible(false);
    }

    void generateButtonActionPerformed(ActionEvent evt) {
        LicenseManager generator = LicenseManager.getInstance();
        LicenseDatabase db = LicenseDatabase.getInstance();
        // Kept in the field as well, because the combo handler compares against it to spot a real
        // change.
        selectedIndex = applicationComboBox.getSelectedIndex();
        // Rejects the placeholder and the trailing new-application entry: with 3 applications,
        // index 4 gives 4-1 = 3 >= 3.
        if (selectedIndex == 0 | selectedIndex - 1 >= db.getResults().size()) {
            JOptionPane.showMessageDialog(null, "Please select an application to generate a license key.",
                    "Application Not Selected", JOptionPane.ERROR_MESSAGE);
            applicationComboBox.requestFocus();
            return;
        }
        // The row index is the combo index minus one because of the placeholder.
        applicationId = (String) ((HashMap) db.getResults().get(selectedIndex - 1)).get(db.appIdColumn);
        applicationName = (String) ((HashMap) db.getResults().get(selectedIndex - 1)).get(db.applicationColumn);
        // Uppercased so the key does not depend on the case typed, and so OK can compare the
        // serial case-insensitively; an empty field becomes null.
        serialNumber = serialNumberField.getText().length() == 0 ? null : serialNumberField.getText().toUpperCase();
        if (serialNumber == null) {
            JOptionPane.showMessageDialog(null, "Please enter a serial number to generate a license key.",
                    "No Serial Found", JOptionPane.ERROR_MESSAGE);
            serialNumberField.requestFocus();
            return;
        }

        // Look for a license already issued for this serial and application
        List existingLicenses = db.querySerials(" WHERE " + db.serialColumn + "='" + sqlQuote(serialNumber) + "' AND "
                + db.appIdColumn + "='" + sqlQuote(applicationId) + "'", false);
        try {
            // The count is checked only when no license exists for this serial and application, so
            // regenerating an existing one never needs a free license; && keeps
            // getAvailableLicenses from being called in that case.
            if (existingLicenses.isEmpty() && generator.getAvailableLicenses() <= 0L) {
                Object[] options = {"Ok", "Buy more licenses"};
                int choice = JOptionPane.showOptionDialog(null,
                        "<html><br>You cannot generate more master licenses, you don't have any more license available.<br>You need to buy more license to be able to continue</html>",
                        "You have used all your Master Licenses", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,
                        null, options, options[0]);
                // Any answer but the second button, including closing the prompt (-1), ends
                // without a key.
                if (choice != 1) {
                    return;
                }
                // Every path in this branch returns, so no key is generated while no licenses
                // remain.
                Desktop desktop = Desktop.getDesktop();
                if (desktop.isSupported(Desktop.Action.BROWSE)) {
                    try {
                        desktop.browse(new URI(LicenseManager.getPurchaseUrl()));
                        return;
                    } catch (URISyntaxException ex) {
                        AppLogger.getLogger(NewMasterLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
                        return;
                    } catch (IOException ex) {
                        AppLogger.getLogger(NewMasterLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
                        return;
                    }
                }
                System.err.println("Desktop doesn't support the browse action (fatal)");
                return;
            }
        } catch (Exception ex) {
            // An exception from the lookup or the count is only logged, and generation continues
            // below.
            AppLogger.getLogger(NewMasterLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The key is derived from the application id and the encoded serial, not from the raw
        // serial.
        String encodedSerial = generator.encodeSerial(serialNumber, 10);
        licenseKey = generator.generateLicenseKey(applicationId, encodedSerial);
        // The key is shown and kept in licenseKey; OK later reads it again from the field.
        licenseKeyField.setText(licenseKey);
    }

    void applicationComboBoxActionPerformed(ActionEvent evt) {
        // Last entry picked: the size check stops a one-item list, where the placeholder is also
        // the last entry, from opening the new-application dialog.
        if (applicationComboBox.getSelectedIndex() == applicationComboBox.getModel().getSize() - 1
                && applicationComboBox.getModel().getSize() > 1) {
            // The last entry opens the dialog for adding a new application
            NewApplicationDialog newApplicationDialog = new NewApplicationDialog(null, true);
            newApplicationDialog.setVisible(true);
            // Read back after setVisible returns; if either value is null, the addition counts as
            // cancelled.
            String newApplicationId = newApplicationDialog.getApplicationId();
            String newApplicationName = newApplicationDialog.getApplicationName();
            if (newApplicationId == null || newApplicationName == null) {
                // Falls back to the previous real selection, or to the first application when none
                // was made yet (selectedIndex 0).
                applicationComboBox.setSelectedIndex(selectedIndex > 0 ? selectedIndex : 1);
                return;
            }
            LicenseDatabase db = LicenseDatabase.getInstance();
            // The new row is saved, the entries are reloaded and the list is rebuilt before
            // selecting by name, since the rebuilt list can place applications at new indices.
            db.addApplication(newApplicationId, newApplicationName);
            db.loadEntries(true);
            loadApplications();
            applicationComboBox.setSelectedItem(newApplicationName);
        } else if (applicationComboBox.getSelectedIndex() > 0 && selectedIndex != applicationComboBox.getSelectedIndex()) {
            LicenseDatabase db = LicenseDatabase.getInstance();
            // Reached only for a real application other than the remembered index, so picking the
            // same item again keeps the generated key.
            selectedIndex = applicationComboBox.getSelectedIndex();
            applicationId = (String) ((HashMap) db.getResults().get(selectedIndex - 1)).get(db.appIdColumn);
            applicationName = (String) ((HashMap) db.getResults().get(selectedIndex - 1)).get(db.applicationColumn);
            // A key made for the previous application no longer applies, so it is cleared both in
            // the field and in licenseKey.
            licenseKey = null;
            licenseKeyField.setText("");
        }
    }

    /**
     * Validates the form, then sets the outcome the caller reads: with no matching license a new
     * one is made (existingLicenseId -1 outside edit mode); with a match, that row is overwritten
     * if the user confirms. The dialog hides only on success, and every failure or refusal leaves
     * it open.
     */
    void okButtonActionPerformed(ActionEvent evt) {
        // Covers OK pressed before Generate or a selection event has set the application; index 0
        // is left to the check below.
        if ((applicationName == null | applicationId == null) && applicationComboBox.getSelectedIndex() > 0) {
            LicenseDatabase db = LicenseDatabase.getInstance();
            selectedIndex = applicationComboBox.getSelectedIndex();
            applicationId = (String) ((HashMap) db.getResults().get(selectedIndex - 1)).get(db.appIdColumn);
            applicationName = (String) ((HashMap) db.getResults().get(selectedIndex - 1)).get(db.applicationColumn);
        }
        // A key that Generate made for another serial than the one now typed is cleared, so
        // Generate has to run again.
        if (!serialNumberField.getText().toUpperCase().equals(serialNumber)) {
            // Example: Generate run with ab12 stored AB12, so typing ab12 keeps the key while AB13
            // clears it.
            licenseKeyField.setText("");
        }
        serialNumber = serialNumberField.getText().length() == 0 ? null : serialNumberField.getText().toUpperCase();
        // Read from the field, so a key cleared just above counts as missing.
        licenseKey = licenseKeyField.getText().length() == 0 ? null : licenseKeyField.getText().toUpperCase();
        // Checks run in field order, application, then serial, then key, and each failure focuses
        // the control to fix.
        if (applicationName == null | applicationId == null) {
            JOptionPane.showMessageDialog(null, "You need to select an application to proceed. Please select one first",
                    "Invalid Application", JOptionPane.ERROR_MESSAGE);
            applicationComboBox.requestFocus();
            return;
        }
        if (serialNumber == null) {
            JOptionPane.showMessageDialog(null,
                    "You need to enter a master serial number to proceed. Please enter one first",
                    "Invalid Serial Number", JOptionPane.ERROR_MESSAGE);
            serialNumberField.requestFocus();
            return;
        }
        if (licenseKey == null) {
            JOptionPane.showMessageDialog(null,
                    "A license key is required to proceed, click on \"Generate\" to create one", "Invalid License Key",
                    JOptionPane.ERROR_MESSAGE);
            licenseKeyField.requestFocus();
            return;
        }

        LicenseDatabase db = LicenseDatabase.getInstance();
        // Same lookup as in Generate, repeated because the serial or the application may have
        // changed since.
        List existingLicenses = db.querySerials(" WHERE " + db.serialColumn + "='" + sqlQuote(serialNumber) + "' AND "
                + db.appIdColumn + "='" + sqlQuote(applicationId) + "'", false);
        try {
            // With no license yet for this pair, a new one uses up a license, so the count is
            // checked again before accepting.
            if (existingLicenses.isEmpty()) {
                LicenseManager generator = LicenseManager.getInstance();
                if (generator.getAvailableLicenses() <= 0L) {
                    Object[] options = {"Ok", "Buy more licenses"};
                    int choice = JOptionPane.showOptionDialog(null,
                            "<html><br>You cannot generate more master licenses, you don't have any more license available.<br>You need to buy more license to be able to continue</html>",
                            "You have used all your Master Licenses", JOptionPane.YES_NO_OPTION,
                            JOptionPane.ERROR_MESSAGE, null, options, options[0]);
                    // Either answer returns without hiding, so the dialog stays open after the
                    // purchase page is offered.
                    if (choice == 1) {
                        Desktop desktop = Desktop.getDesktop();
                        if (!desktop.isSupported(Desktop.Action.BROWSE)) {
                            System.err.println("Desktop doesn't support the browse action (fatal)");
                            return;
                        }
                        try {
                            desktop.browse(new URI(LicenseManager.getPurchaseUrl()));
                            return;
                        } catch (URISyntaxException ex) {
                            AppLogger.getLogger(NewMasterLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
                            return;
                        } catch (IOException ex) {
                            AppLogger.getLogger(NewMasterLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
                            return;
                        }
                    }
                    return;
                }
                // Outside edit mode, -1 tells the caller to create a row; in edit mode the id
                // passed in is kept.
                if (!editMode) {
                    existingLicenseId = -1;
                }
                setVisible(false);
                return;
            }
            // A match in edit mode asks only when the matched row is not the one being edited,
            // with No as the default button.
            if (editMode) {
                int choice;
                // Only the first returned row is compared; its id is stored as text and parsed,
                // and a parse failure ends in the catch below.
                if (existingLicenseId != Integer.parseInt((String) ((HashMap) existingLicenses.get(0)).get(db.idColumn))) {
                    Object[] options = {"Yes", "No"};
                    choice = JOptionPane.showOptionDialog(null,
                            "<html><br>Another license was previously generated for this serial number and the selected application.<br>Do you want to overwrite the current license?</html>",
                            "Existing License Key", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                            options, options[1]);
                } else {
                    // A match on the license being edited needs no confirmation.
                    choice = 0;
                }
                if (choice == 0) {
                    // Yes adopts the matched row's id so the caller overwrites that row; No
                    // returns with the dialog still open.
                    existingLicenseId = Integer.parseInt((String) ((HashMap) existingLicenses.get(0)).get(db.idColumn));
                    setVisible(false);
                }
                return;
            }
            // Outside edit mode, any existing license for the pair prompts before overwriting.
            Object[] options = {"Yes", "No"};
            int choice = JOptionPane.showOptionDialog(null,
                    "<html><br>A license was previously generated for this serial number.<br>Do you want to overwrite the current license?</html>",
                    "Existing License Key", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options,
                    options[1]);
            if (choice == 0) {
                existingLicenseId = Integer.parseInt((String) ((HashMap) existingLicenses.get(0)).get(db.idColumn));
                setVisible(false);
            }
        } catch (Exception ex) {
            // Errors from the lookup, the prompts or the id parsing are logged, and the dialog
            // stays open.
            AppLogger.getLogger(NewMasterLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    void cancelButtonActionPerformed(ActionEvent evt) {
        // Clears every result so the caller sees nulls and -1 after cancelling.
        applicationId = null;
        applicationName = null;
        serialNumber = null;
        licenseKey = null;
        existingLicenseId = -1;
        setVisible(false);
    }
}
