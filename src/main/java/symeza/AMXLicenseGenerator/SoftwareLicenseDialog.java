/*
 * Runs a modal Swing dialog that collects a license key, an activation key and an activation
 * email, then decides whether to store the license unactivated or activate it. The OK handler
 * validates the input, looks the key up in the local license store, and branches on whether a row
 * exists and on editMode. On the activation path it makes a verification web call, then a local
 * activation-key check, then an activation web call, and hides the dialog only on success. Callers
 * read the outcome through the getters once the modal setVisible returns. Cancel and window close
 * null the keys and reset recordId to -1 so a discarded dialog can be told apart from a completed
 * one.
 */
package symeza.AMXLicenseGenerator;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * AMX License Request and Activation Dialog
 */
public class SoftwareLicenseDialog extends JDialog {

    // <editor-fold defaultstate="collapsed" desc="Attributes">
    String licenseKey = null;
    /**
     * Machine code of this PC, filled lazily by the OK handler the first time an activation key is
     * checked and then reused on later clicks; the request-activation handler always overwrites
     * it.
     */
    String machineCode = null;
    /**
     * Activation key as typed, upper-cased, or null when the field is empty; read by
     * getActivationKey after the dialog is hidden.
     */
    String activationKey = null;
    /**
     * Activation email as typed, lower-cased, or null when the field is empty; it is sent with
     * both web service calls.
     */
    String activationEmail = null;
    /**
     * Id of the stored license row this dialog refers to; -1 means no stored row, which is also
     * the value after cancel or close.
     */
    int recordId = -1;
    /**
     * True only when built by the record-editing constructor; formWindowOpened reads it to lock
     * the license key, and the OK handler reads it to choose between its edit and new-record
     * branches.
     */
    boolean editMode = false;
    private JButton cancelButton;
    private JButton requestActivationButton;
    JButton requestLicenseButton;
    private JButton okButton;
    private JLabel activationKeyLabel;
    private JLabel licenseKeyLabel;
    private JLabel activationEmailLabel;
    private JLabel noteLabel;
    JTextField activationEmailField;
    JTextField activationKeyField;
    JTextField licenseKeyField;
    // </editor-fold>
    
    /**
     * Main constructor for the Frame when initiating a new record
     * @param parent parent Frame
     * @param editMode ignored; the dialog always opens for a new record
     */
    public SoftwareLicenseDialog(java.awt.Frame parent, boolean editMode) {
        // Modal, so a caller's setVisible(true) blocks until one of the handlers below hides the
        // dialog, and the getters can then be read.
        super(parent, true);
        // The components must exist before any handler runs; editMode is only read when the window
        // opens, so setting it after this call is enough.
        initComponents();
        this.editMode = false;
    }

    /**
     * Constructor for the Frame when editing an existing record
     * @param parent not used; the dialog is created without an owner
     * @param recordId the value of the ID field of the record being edited
     * @param licenseKey the value of the License Key from the record being edited
     */
    public SoftwareLicenseDialog(java.awt.Frame parent, int recordId, String licenseKey) {
        // Passes no owner, so the parent argument has no effect; initComponents centres the dialog
        // on the screen in either case.
        super((java.awt.Frame) null, true);
        initComponents();
        // These three values must be set before the dialog is shown, because formWindowOpened
        // copies licenseKey into the locked field and the OK handler compares recordId against the
        // stored row.
        this.editMode = true;
        this.recordId = recordId;
        this.licenseKey = licenseKey;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        licenseKeyLabel = new JLabel();
        requestLicenseButton = new JButton();
        activationKeyLabel = new JLabel();
        activationKeyField = new JTextField();
        licenseKeyField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();
        requestActivationButton = new JButton();
        activationEmailLabel = new JLabel();
        activationEmailField = new JTextField();
        noteLabel = new JLabel();

        // Closing the window runs formWindowClosing through the window listener and then disposes
        // the dialog, so a close behaves like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Software License Details");
        // The listener is given this dialog; formWindowOpened and formWindowClosing are the
        // window-event handlers below.
        addWindowListener(new SoftwareLicenseWindowListener(this));

        licenseKeyLabel.setText("License Key");

        requestLicenseButton.setText("Request");
        requestLicenseButton.setToolTipText("Click here if you don't have a license key to request a new one");
        // Taking the button out of focus traversal keeps Tab moving between the text fields.
        requestLicenseButton.setFocusable(false);
        // In edit mode this button is disabled by formWindowOpened, so a new license cannot be
        // requested for a fixed key.
        requestLicenseButton.addActionListener(new SoftwareLicenseRequestLicenseListener(this));

        activationKeyLabel.setText("Activation Key");

        okButton.setText("OK");
        // The OK button carries all validation and activation logic through
        // okButtonActionPerformed.
        okButton.addActionListener(new SoftwareLicenseOkListener(this));

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new SoftwareLicenseCancelListener(this));

        requestActivationButton.setText("Request");
        requestActivationButton.setToolTipText("Click here if you don't have an activation key for the license key provided above to request a new one");
        requestActivationButton.setFocusable(false);
        // Also not focusable, like the license Request button, so Tab skips it.
        requestActivationButton.addActionListener(new SoftwareLicenseRequestActivationListener(this));

        activationEmailLabel.setText("Activation Email");

        // HTML text lets the label wrap onto two lines and show underlined text.
        noteLabel.setText("<html><u>Please enter the following if you already requested an activation key <br>Or press \"OK\" to add the license without activating it</u></html>");

        // GroupLayout needs matching horizontal and vertical groups; every component added in one
        // must also appear in the other, or the layout throws when it is laid out.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, labels are fixed at 75 and text fields at 230 pixels, with each Request
        // button placed right after its field; the 221-pixel gap pushes OK and Cancel to the right
        // edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(noteLabel))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(licenseKeyLabel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(licenseKeyField, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(requestLicenseButton)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(221, 221, 221)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE))
                    .addComponent(activationEmailLabel, GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(activationEmailField, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(activationKeyLabel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(activationKeyField, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(requestActivationButton)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the rows are license key, note, activation key, email and buttons, each row
        // aligned on text baseline, with the two Request buttons held to a height of 18.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(licenseKeyLabel)
                    .addComponent(licenseKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(requestLicenseButton, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(noteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(activationKeyLabel)
                    .addComponent(activationKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(requestActivationButton, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(activationEmailLabel)
                    .addComponent(activationEmailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the window to the preferred sizes of the layout; the centring on the next
        // line depends on that size, so it must come after pack.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents
    
    /**
     * Null after Cancel or close, and also null if OK found the field empty; otherwise the
     * upper-cased key.
     */
    public final String getLicenseKey() {
        return this.licenseKey;
    }

    /**
     * Null when the license was accepted without activation, for example after answering Yes to
     * the missing-activation prompt.
     */
    public final String getActivationKey() {
        return this.activationKey;
    }

    /**
     * -1 for a new license that has no stored row yet or after Cancel; otherwise the id read from
     * the matching stored row.
     */
    public final int getRecordId() {
        return this.recordId;
    }

    //Start the dialog 
    public static void main(String args[]) {
        // Switches to Nimbus only if it is installed; if it is not found the loop ends without a
        // change and the default look and feel stays.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Look-and-feel failures are only logged, so the dialog still opens with the default
            // look and feel.
            AppLogger.getLogger(SoftwareLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            AppLogger.getLogger(SoftwareLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            AppLogger.getLogger(SoftwareLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            AppLogger.getLogger(SoftwareLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        EventQueue.invokeLater(new SoftwareLicenseLauncher());
    }

    // Closing the dialog discards the entered data
    void formWindowClosing(WindowEvent evt) {
        // Clears the same fields as Cancel, so a caller cannot tell a closed window from a
        // cancelled one; activationEmail and machineCode keep their values.
        this.licenseKey = null;
        this.activationKey = null;
        this.recordId = -1;
        // Hiding lets the caller's blocking setVisible return; DISPOSE_ON_CLOSE then releases the
        // window.
        setVisible(false);
    }

    // In edit mode the license key is fixed and cannot be requested again
    void formWindowOpened(WindowEvent evt) {
        // The key passed to the edit constructor is shown but not editable, so OK always looks up
        // that same key in edit mode.
        if (editMode) {
            licenseKeyField.setText(licenseKey);
        }
        licenseKeyField.setEnabled(!editMode);
        requestLicenseButton.setEnabled(!editMode);
    }

    // Opens the license request page in the default browser
    void requestLicenseButtonActionPerformed(ActionEvent evt) {
        // The request URL comes from the static getLicenseRequestUrl call on the next line.
        LicenseManager.getInstance();
        String url = LicenseManager.getLicenseRequestUrl();
        Desktop desktop = Desktop.getDesktop();
        // Some platforms or headless setups lack browsing; the message goes only to standard error
        // and the dialog shows nothing to the user.
        if (!desktop.isSupported(Desktop.Action.BROWSE)) {
            System.err.println("Desktop doesn't support the browse action (fatal)");
            return;
        }
        try {
            // A malformed URL raises URISyntaxException and a failed browser launch raises
            // IOException; both are only logged and the dialog stays open.
            desktop.browse(new URI(url));
        } catch (URISyntaxException ex) {
            AppLogger.getLogger(SoftwareLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            AppLogger.getLogger(SoftwareLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @SuppressWarnings("rawtypes")
    void okButtonActionPerformed(ActionEvent evt) {
        // An empty field becomes null; anything else is upper-cased, so a key typed in lower case
        // matches the stored form. Only length is checked, so a field holding just a space is not
        // treated as empty.
        licenseKey = licenseKeyField.getText().length() == 0 ? null : licenseKeyField.getText().toUpperCase();
        activationKey = activationKeyField.getText().length() == 0 ? null : activationKeyField.getText().toUpperCase();
        // Emails are lower-cased so the value sent to the service does not depend on how the user
        // typed it.
        activationEmail = activationEmailField.getText().length() == 0 ? null : activationEmailField.getText().toLowerCase();
        // Every path below needs a license key, so this check comes first and keeps the dialog
        // open with focus on the key field.
        if (licenseKey == null) {
            JOptionPane.showMessageDialog(null, "You need to enter a license key to proceed. Please enter one first",
                    "Invalid License Key", JOptionPane.ERROR_MESSAGE);
            licenseKeyField.requestFocus();
            return;
        }
        LicenseManager licenseManager = LicenseManager.getInstance();
        // Format validity is checked locally before the store is queried, so an invalid key never
        // reaches the database or the web service.
        if (!LicenseManager.isValidLicenseKey(licenseKey)) {
            JOptionPane.showMessageDialog(null,
                    "The license key you have entered is not a valid key. Please enter a valid one first",
                    "Invalid License Key", JOptionPane.ERROR_MESSAGE);
            licenseKeyField.requestFocus();
            return;
        }
        LicenseDatabase db = LicenseDatabase.getInstance();
        // Single quotes in the key are doubled before it is put inside the quoted literal; a key
        // AB'C becomes the literal 'AB''C'.
        List records = db.queryLicenseKeys(" WHERE " + db.licenseKeyColumn + "='" + licenseKey.replace("'", "''") + "'",
                false);
        try {
            // No stored row: the key is new to this PC, and the dialog either accepts it without
            // activation or runs the full activation sequence.
            if (records.isEmpty()) {
                // The license key is not stored yet
                if (!editMode) {
                    // For a new license recordId is forced back to -1, so the caller sees no
                    // existing row; in edit mode the id given to the constructor is kept.
                    recordId = -1;
                }
                // Without an activation key the user chooses between storing the license
                // unactivated and returning to the form. Option index 0 is Yes and the default is
                // No.
                if (activationKey == null) {
                    Object[] options = {"Yes", "No"};
                    if (JOptionPane.showOptionDialog(null,
                            "<html>Your activation key is missing.<br>Do you want to add this license without activating it?</html>",
                            "Missing Activation Key", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                            options, options[1]) == 0) {
                        // On Yes the dialog hides with licenseKey set and activationKey null,
                        // which is how the caller receives an unactivated license. On No, or if
                        // the prompt is closed, the dialog stays open.
                        setVisible(false);
                    }
                    return;
                }
                // Both web calls send the email, so it is required before any network call is
                // made.
                if (activationEmail == null) {
                    JOptionPane.showMessageDialog(null,
                            "You need to enter the email ID used to activate this license key to proceed. Please enter one first",
                            "Invalid Activation Email", JOptionPane.ERROR_MESSAGE);
                    activationEmailField.requestFocus();
                    return;
                }
                LicenseWebClient.getInstance();
                // A TreeMap keeps the request parameters sorted by name, so LicenseKey comes
                // before ActivationEmail.
                TreeMap<String, String> verifyParams = new TreeMap<>();
                verifyParams.put("LicenseKey", licenseKey);
                verifyParams.put("ActivationEmail", activationEmail);
                WebServiceLoader verifyLoader = new WebServiceLoader(null,
                        "http://licensing.example/WebService/AMLM/VerifyActivationData.php", verifyParams);
                // getResult is read only after setVisible returns, so the result reflects the
                // finished call.
                verifyLoader.setVisible(true);
                long verifyResult = verifyLoader.getResult();
                // Results of -999 or lower end the handler with no message and the dialog open.
                // Results of 0 or lower are mapped to an error message, and positive results
                // continue.
                if (verifyResult > -999L) {
                    // Message mapping: -4, -6, -7 and -8 get specific texts; -100, -101 and -102
                    // get the server-unreachable text; any other value of 0 or lower gets the
                    // generic retry text. For example -101 gives the unreachable text and -5 gives
                    // the generic one.
                    if (verifyResult <= 0L) {
                        String message;
                        if (verifyResult == -4L) {
                            message = "<HTML>No activation key request found in our database.<br>Please make sure that you have requested activation key for this license.<br>Please contact licenses@licensing.example if you already requested an activation key.</HTML>";
                        } else if (verifyResult == -6L) {
                            message = "<HTML>The license key you are trying to activate doesn't exist in our database.<br>Please contact licenses@licensing.example if you already purchsed this license key.</HTML>";
                        } else if (verifyResult == -7L) {
                            message = "<HTML>The license key you are trying to activate is already activated previously.<br>Please contact licenses@licensing.example if you didn't activate this license key.</HTML>";
                        } else if (verifyResult == -8L) {
                            message = "<HTML>The entered activation email is not the same email used when activation key was requested.<br>Please enter a correct email and try again.<br>Please contact licenses@licensing.example if you didn't activate this license key.</HTML>";
                        } else if (verifyResult != -100L && verifyResult != -101L && verifyResult != -102L) {
                            message = "Activation data verification failed, please try again.";
                        } else {
                            message = "<HTML>Activation data verification failed. Licensing server is unreachable.<br>Please make sure that you are connected to the internet and try again.</HTML>";
                        }
                        JOptionPane.showMessageDialog(null, message, "Activation Data Verification Failed",
                                JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    // The machine code is computed once per dialog and reused on later OK clicks.
                    if (machineCode == null) {
                        machineCode = licenseManager.getMachineCode();
                    }
                    // The activation key must match both the license key and this PC's machine
                    // code. The check runs after server verification and before the activation
                    // call, so activation is sent only when both checks pass.
                    if (!licenseManager.isActivationKeyValid(licenseKey, machineCode, activationKey)) {
                        JOptionPane.showMessageDialog(null,
                                "<html>The entered activation key is not matching this PC or invalid.<br>Please make sure that this license key was activated for this PC, or use the correct activation key</html>",
                                "Invalid Activation Key", JOptionPane.ERROR_MESSAGE);
                        activationKeyField.requestFocus();
                        return;
                    }
                    // Same parameters as the verification call, sent to the activation endpoint.
                    TreeMap<String, String> activateParams = new TreeMap<>();
                    activateParams.put("LicenseKey", licenseKey);
                    activateParams.put("ActivationEmail", activationEmail);
                    WebServiceLoader activateLoader = new WebServiceLoader(null,
                            "http://licensing.example/WebService/AMLM/ActivateLicense.php", activateParams);
                    activateLoader.setVisible(true);
                    long activateResult = activateLoader.getResult();
                    // Same result convention as verification: -999 or lower is silent, 0 or lower
                    // is an error, and a positive result is success.
                    if (activateResult > -999L) {
                        if (activateResult <= 0L) {
                            String message;
                            if (activateResult == -4L) {
                                message = "<HTML>No activation key request found in our database.<br>Please make sure that you have requested an activation key for this license.<br>Please contact licenses@licensing.example if you already requested an activation key.</HTML>";
                            } else if (activateResult == -6L) {
                                message = "<HTML>The license key you are trying to activate doesn't exist in our database.<br>Please contact licenses@licensing.example if you already purchsed this license key.</HTML>";
                            } else if (activateResult == -7L) {
                                message = "<HTML>The license key you are trying to activate is already activated previously.<br>Please contact licenses@licensing.example if you didn't activate this license key.</HTML>";
                            } else if (activateResult == -8L) {
                                message = "<HTML>The entered activation email is not the same email used when activation key was requested.<br>Please enter a correct email and try again.<br>Please contact licenses@licensing.example if you requested activation key with this email.</HTML>";
                            } else if (activateResult != -100L && activateResult != -101L && activateResult != -102L) {
                                message = "Activation key request failed, please try again.";
                            } else {
                                message = "<HTML>Activation key request failed. Licensing server is unreachable.<br>Please make sure that you are connected to the internet and try again.</HTML>";
                            }
                            JOptionPane.showMessageDialog(null, message, "Activation Key Request Failed",
                                    JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }
                        // On success the dialog hides with licenseKey and activationKey set and
                        // recordId at its earlier value, -1 for a new license.
                        JOptionPane.showMessageDialog(null, "License Key activated successfully.",
                                "Licenses Key Activation", JOptionPane.INFORMATION_MESSAGE);
                        setVisible(false);
                        return;
                    }
                    return;
                }
                return;
            }
            // A stored row exists for this key; in edit mode the row may belong to the record
            // being edited or to another record.
            if (editMode) {
                // Ask before overwriting a license stored for another record
                int choice;
                // The stored id is a String in the row map and is parsed to int before comparing.
                // For example, editing record 12 while the key is stored under id 15 raises the
                // overwrite prompt, while id 12 skips it as an implicit Yes.
                if (recordId != Integer.parseInt((String) ((HashMap) records.get(0)).get(db.idColumn))) {
                    Object[] options = {"Yes", "No"};
                    choice = JOptionPane.showOptionDialog(null,
                            "<html><br>Another license was previously generated for this serial number and the selected application.<br>Do you want to overwrite the current license?</html>",
                            "Existing License Key", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                            options, options[1]);
                } else {
                    choice = 0;
                }
                if (editMode) {
                    // Answering No leaves the dialog open with no change; answering Yes requires
                    // the full activation sequence before the dialog can close.
                    if (choice == 0) {
                        // In edit mode an activation key is required, unlike the new-key path,
                        // which allows storing without one.
                        if (activationKey == null) {
                            JOptionPane.showMessageDialog(null,
                                    "You need to enter an activation key to proceed. Please enter one first",
                                    "Invalid Activation Key", JOptionPane.ERROR_MESSAGE);
                            activationKeyField.requestFocus();
                            return;
                        }
                        if (activationEmail == null) {
                            JOptionPane.showMessageDialog(null,
                                    "You need to enter the email ID used to activate this license key to proceed. Please enter one first",
                                    "Invalid Activation Email", JOptionPane.ERROR_MESSAGE);
                            activationEmailField.requestFocus();
                            return;
                        }
                        LicenseWebClient.getInstance();
                        TreeMap<String, String> verifyParams = new TreeMap<>();
                        verifyParams.put("LicenseKey", licenseKey);
                        verifyParams.put("ActivationEmail", activationEmail);
                        WebServiceLoader verifyLoader = new WebServiceLoader(null,
                                "http://licensing.example/WebService/AMLM/VerifyActivationData.php", verifyParams);
                        verifyLoader.setVisible(true);
                        long verifyResult = verifyLoader.getResult();
                        // Same result convention as the new-key path: -999 or lower silent, 0 or
                        // lower mapped to a message, positive continues.
                        if (verifyResult > -999L) {
                            if (verifyResult <= 0L) {
                                String message;
                                if (verifyResult == -4L) {
                                    message = "<HTML>No activation key request found in our database.<br>Please make sure that you have requested an activation key for this license.<br>Please contact licenses@licensing.example if you already requested an activation key.</HTML>";
                                } else if (verifyResult == -6L) {
                                    message = "<HTML>The license key you are trying to activate doesn't exist in our database.<br>Please contact licenses@licensing.example if you already purchsed this license key.</HTML>";
                                } else if (verifyResult == -7L) {
                                    message = "<HTML>The license key you are trying to activate is already activated previously.<br>Please contact licenses@licensing.example if you didn't activate this license key.</HTML>";
                                } else if (verifyResult == -8L) {
                                    message = "<HTML>The entered activation email is not the same email used when activation key was requested.<br>Please enter a correct email and try again.<br>Please contact licenses@licensing.example if you requested activation key with this email.</HTML>";
                                } else if (verifyResult != -100L && verifyResult != -101L && verifyResult != -102L) {
                                    message = "Activation data verification failed, please try again.";
                                } else {
                                    message = "<HTML>Activation data verification failed. Licensing server is unreachable.<br>Please make sure that you are connected to the internet and try again.</HTML>";
                                }
                                JOptionPane.showMessageDialog(null, message, "Activation Data Verification Failed",
                                        JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            // Reuses a machine code cached by an earlier OK click within this
                            // dialog.
                            if (machineCode == null) {
                                machineCode = licenseManager.getMachineCode();
                            }
                            if (!licenseManager.isActivationKeyValid(licenseKey, machineCode, activationKey)) {
                                JOptionPane.showMessageDialog(null,
                                        "<html>The entered activation key is not matching this PC or invalid.<br>Please make sure that this license key was activated for this PC, or use the correct activation key</html>",
                                        "Invalid Activation Key", JOptionPane.ERROR_MESSAGE);
                                activationKeyField.requestFocus();
                                return;
                            }
                            // recordId switches to the matching row's id, so in the example above
                            // the caller gets 15 instead of 12. It is set before the activation
                            // call, so it keeps the new value even if that call then fails.
                            recordId = Integer.parseInt((String) ((HashMap) records.get(0)).get(db.idColumn));
                            TreeMap<String, String> activateParams = new TreeMap<>();
                            activateParams.put("LicenseKey", licenseKey);
                            activateParams.put("ActivationEmail", activationEmail);
                            WebServiceLoader activateLoader = new WebServiceLoader(null,
                                    "http://licensing.example/WebService/AMLM/ActivateLicense.php", activateParams);
                            activateLoader.setVisible(true);
                            long activateResult = activateLoader.getResult();
                            if (activateResult > -999L) {
                                if (activateResult <= 0L) {
                                    String message;
                                    if (activateResult == -4L) {
                                        message = "<HTML>No activation key request found in our database.<br>Please make sure that you have requested an activation key for this license.<br>Please contact licenses@licensing.example if you already requested an activation key.</HTML>";
                                    } else if (activateResult == -6L) {
                                        message = "<HTML>The license key you are trying to activate doesn't exist in our database.<br>Please contact licenses@licensing.example if you already purchsed this license key.</HTML>";
                                    } else if (activateResult == -7L) {
                                        message = "<HTML>The license key you are trying to activate is already activated previously.<br>Please contact licenses@licensing.example if you didn't activate this license key.</HTML>";
                                    } else if (activateResult == -8L) {
                                        message = "<HTML>The entered activation email is not the same email used when activation key was requested.<br>Please enter a correct email and try again.<br>Please contact licenses@licensing.example if you requested activation key with this email.</HTML>";
                                    } else if (activateResult != -100L && activateResult != -101L && activateResult != -102L) {
                                        message = "Activation key request failed, please try again.";
                                    } else {
                                        message = "<HTML>Activation key request failed. Licensing server is unreachable.<br>Please make sure that you are connected to the internet and try again.</HTML>";
                                    }
                                    JOptionPane.showMessageDialog(null, message, "Activation Key Request Failed",
                                            JOptionPane.INFORMATION_MESSAGE);
                                    return;
                                }
                                // Successful activation in edit mode hides the dialog without the
                                // success message shown on the new-key path.
                                setVisible(false);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (choice == 0) {
                    recordId = Integer.parseInt((String) ((HashMap) records.get(0)).get(db.idColumn));
                    setVisible(false);
                }
                return;
            }
            // Outside edit mode, a stored row that already has an activation key is refused, and
            // both key fields are cleared so the user starts over.
            if ((String) ((HashMap) records.get(0)).get(db.activationKeyColumn) != null) {
                JOptionPane.showMessageDialog(null,
                        "<html>This license key is already activated on this PC and cannot be used again.<br>Please use another License and Activation keys</html>",
                        "License Key Already Activated", JOptionPane.ERROR_MESSAGE);
                licenseKeyField.setText("");
                activationKeyField.setText("");
                licenseKeyField.requestFocus();
                return;
            }
            // The row id is taken before the remaining checks, so recordId keeps this value even
            // when a later check returns with the dialog open.
            recordId = Integer.parseInt((String) ((HashMap) records.get(0)).get(db.idColumn));
            // A stored key that is not yet activated cannot be accepted again without activation;
            // both the activation key and the email are required here.
            if (activationKey == null) {
                JOptionPane.showMessageDialog(null,
                        "You need to enter an activation key to proceed. Please enter one first",
                        "Invalid Activation Key", JOptionPane.ERROR_MESSAGE);
                activationKeyField.requestFocus();
                return;
            }
            if (activationEmail == null) {
                JOptionPane.showMessageDialog(null,
                        "You need to enter the email ID used to activate this license key to proceed. Please enter one first",
                        "Invalid Activation Email", JOptionPane.ERROR_MESSAGE);
                activationEmailField.requestFocus();
                return;
            }
            LicenseWebClient.getInstance();
            TreeMap<String, String> verifyParams = new TreeMap<>();
            verifyParams.put("LicenseKey", licenseKey);
            verifyParams.put("ActivationEmail", activationEmail);
            WebServiceLoader verifyLoader = new WebServiceLoader(null,
                    "http://licensing.example/WebService/AMLM/VerifyActivationData.php", verifyParams);
            verifyLoader.setVisible(true);
            long verifyResult = verifyLoader.getResult();
            // A result of -999 or lower ends the handler with no message and leaves the dialog
            // open.
            if (verifyResult <= -999L) {
                return;
            }
            // Same mapping as the other branches: -4, -6, -7 and -8 get specific texts; -100 to
            // -102 mean the server is unreachable; anything else of 0 or lower gets the generic
            // text.
            if (verifyResult <= 0L) {
                String message;
                if (verifyResult == -4L) {
                    message = "<HTML>No activation key request found in our database.<br>Please make sure that you have requested an activation key for this license.<br>Please contact licenses@licensing.example if you already requested an activation key.</HTML>";
                } else if (verifyResult == -6L) {
                    message = "<HTML>The license key you are trying to activate doesn't exist in our database.<br>Please contact licenses@licensing.example if you already purchsed this license key.</HTML>";
                } else if (verifyResult == -7L) {
                    message = "<HTML>The license key you are trying to activate is already activated previously.<br>Please contact licenses@licensing.example if you didn't activate this license key.</HTML>";
                } else if (verifyResult == -8L) {
                    message = "<HTML>The entered activation email is not the same email used when activation key was requested.<br>Please enter a correct email and try again.<br>Please contact licenses@licensing.example if you requested activation key with this email.</HTML>";
                } else if (verifyResult != -100L && verifyResult != -101L && verifyResult != -102L) {
                    message = "Activation data verification failed, please try again.";
                } else {
                    message = "<HTML>Activation data verification failed. Licensing server is unreachable.<br>Please make sure that you are connected to the internet and try again.</HTML>";
                }
                JOptionPane.showMessageDialog(null, message, "Activation Data Verification Failed",
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Cached machine code is reused; it is computed only if no earlier click set it.
            if (machineCode == null) {
                machineCode = licenseManager.getMachineCode();
            }
            // Local check against this PC; a mismatch returns focus to the activation key field
            // before any activation call is made.
            if (!licenseManager.isActivationKeyValid(licenseKey, machineCode, activationKey)) {
                JOptionPane.showMessageDialog(null,
                        "<html>The entered activation key is not matching this PC or invalid.<br>Please make sure that this license key was activated for this PC, or use the correct activation key</html>",
                        "Invalid Activation Key", JOptionPane.ERROR_MESSAGE);
                activationKeyField.requestFocus();
                return;
            }
            // Re-reads the same row id set above, so recordId is unchanged on this path.
            recordId = Integer.parseInt((String) ((HashMap) records.get(0)).get(db.idColumn));
            TreeMap<String, String> activateParams = new TreeMap<>();
            activateParams.put("LicenseKey", licenseKey);
            activateParams.put("ActivationEmail", activationEmail);
            WebServiceLoader activateLoader = new WebServiceLoader(null,
                    "http://licensing.example/WebService/AMLM/ActivateLicense.php", activateParams);
            activateLoader.setVisible(true);
            long activateResult = activateLoader.getResult();
            // Results of -999 or lower leave the dialog open with no message.
            if (activateResult <= -999L) {
                return;
            }
            // Any positive result counts as success; the dialog hides with licenseKey,
            // activationKey and recordId set for the caller.
            if (activateResult > 0L) {
                setVisible(false);
                return;
            }
            // Reached only for results from -998 to 0; the codes map to messages as in the
            // verification step.
            String message;
            if (activateResult == -4L) {
                message = "<HTML>No activation key request found in our database.<br>Please make sure that you have requested an activation key for this license.<br>Please contact licenses@licensing.example if you already requested an activation key.</HTML>";
            } else if (activateResult == -6L) {
                message = "<HTML>The license key you are trying to activate doesn't exist in our database.<br>Please contact licenses@licensing.example if you already purchsed this license key.</HTML>";
            } else if (activateResult == -7L) {
                message = "<HTML>The license key you are trying to activate is already activated previously.<br>Please contact licenses@licensing.example if you didn't activate this license key.</HTML>";
            } else if (activateResult == -8L) {
                message = "<HTML>The entered activation email is not the same email used when activation key was requested.<br>Please enter a correct email and try again.<br>Please contact licenses@licensing.example if you requested activation key with this email.</HTML>";
            } else if (activateResult != -100L && activateResult != -101L && activateResult != -102L) {
                message = "Activation key request failed, please try again.";
            } else {
                message = "<HTML>Activation key request failed. Licensing server is unreachable.<br>Please make sure that you are connected to the internet and try again.</HTML>";
            }
            JOptionPane.showMessageDialog(null, message, "Activation Key Request Failed",
                    JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            AppLogger.getLogger(SoftwareLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Cancelling discards the entered data
    void cancelButtonActionPerformed(ActionEvent evt) {
        // Same reset as closing the window; the caller sees null keys and recordId -1 after the
        // modal call returns.
        this.licenseKey = null;
        this.activationKey = null;
        this.recordId = -1;
        setVisible(false);
    }

    // Opens the activation key request dialog for the entered license key and this PC
    @SuppressWarnings("rawtypes")
    void requestActivationButtonActionPerformed(ActionEvent evt) {
        // Normalised like the OK handler: an empty field becomes null and anything else is
        // upper-cased, which also updates the licenseKey field read by getLicenseKey.
        licenseKey = licenseKeyField.getText().length() == 0 ? null : licenseKeyField.getText().toUpperCase();
        if (licenseKey == null) {
            JOptionPane.showMessageDialog(null, "You need to enter a license key to proceed. Please enter one first",
                    "Invalid License Key", JOptionPane.ERROR_MESSAGE);
            licenseKeyField.requestFocus();
            return;
        }
        LicenseDatabase db = LicenseDatabase.getInstance();
        // Quotes are doubled exactly as in the OK handler; the lookup finds whether this key is
        // already stored and activated.
        List records = db.queryLicenseKeys(" WHERE " + db.licenseKeyColumn + "='" + licenseKey.replace("'", "''") + "'",
                false);
        try {
            // A key stored with an activation key is refused before format validation runs, and
            // both key fields are cleared.
            if (!records.isEmpty() && (String) ((HashMap) records.get(0)).get(db.activationKeyColumn) != null) {
                JOptionPane.showMessageDialog(null,
                        "<html>This license key is already activated on this PC and cannot be activated again.<br>Please use another License key</html>",
                        "License Key Already Activated", JOptionPane.ERROR_MESSAGE);
                licenseKeyField.setText("");
                activationKeyField.setText("");
                licenseKeyField.requestFocus();
                return;
            }
        } catch (Exception ex) {
            AppLogger.getLogger(SoftwareLicenseDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        LicenseManager licenseManager = LicenseManager.getInstance();
        // Runs after the store lookup, so an invalid key that is somehow stored and activated
        // still gets the already-activated message first.
        if (!LicenseManager.isValidLicenseKey(licenseKey)) {
            JOptionPane.showMessageDialog(null,
                    "The license key you have entered is not a valid key. Please enter a valid one first",
                    "Invalid License Key", JOptionPane.ERROR_MESSAGE);
            licenseKeyField.requestFocus();
            return;
        }
        // Always recomputes the machine code, replacing any value cached by the OK handler.
        machineCode = licenseManager.getMachineCode();
        // The request dialog gets no owner and is given the normalised key and this PC's machine
        // code.
        RequestActivationKeyDialog requestDialog = new RequestActivationKeyDialog(null, licenseKey, machineCode);
        requestDialog.setVisible(true);
    }
}
