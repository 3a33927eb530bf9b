/*
 * Collects a license key and an email, checks both, and sends them with the hardware ID to the
 * licensing web service through a WebServiceLoader, then reports the outcome in message boxes. The
 * constructor that takes a key stores it with the hardware ID, and handleWindowOpened copies that
 * key into the field once the window opens. handleOk and handleCancel leave their results in the
 * package-visible licenseKey, hardwareId and activationEmail fields. OK hides the dialog only
 * after a successful request, while Cancel clears all three fields and hides it.
 */
package symeza.AMXLicenseGenerator;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.TreeMap;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class RequestActivationKeyDialog extends JDialog {
    /**
     * Upper-cased by handleOk; null means no key was given or the request was cancelled.
     */
    String licenseKey = null;
    /**
     * Sent unchanged as the HardwareID parameter; only the three-argument constructor sets it.
     */
    String hardwareId = null;
    String activationEmail = null;

    /**
     * Modal whatever the modal argument says; the fields open empty because licenseKey stays null.
     */
    public RequestActivationKeyDialog(java.awt.Frame parent, boolean modal) {
        super(parent, true);
        
        initComponents();
    }

    /**
     * The key and hardware ID are stored after initComponents, yet the key still reaches the form,
     * because the field is filled only when the window-opened event fires.
     */
    public RequestActivationKeyDialog(java.awt.Frame parent, String licenseKey, String hardwareId) {
        super((Frame) null, true);
        initComponents();
        this.licenseKey = licenseKey;
        this.hardwareId = hardwareId;
    }


    /**
     * Builds the two label and field rows and the OK and Cancel row, and hands this dialog to each
     * listener object it registers.
     */
    private void initComponents() {
        licenseKeyLabel = new JLabel();
        licenseKeyField = new JTextField();
        emailLabel = new JLabel();
        emailField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Activation Key Request");
        addWindowListener(new RequestActivationKeyOpenedListener(this));

        licenseKeyLabel.setText("License Key");
        emailLabel.setText("Activation Email");

        okButton.setText("OK");
        okButton.addActionListener(new RequestActivationKeyOkListener(this));

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new RequestActivationKeyCancelListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The text fields are fixed at 292 pixels while the labels take any spare width; the
        // zero-minimum gap pushes the fixed-width buttons to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(licenseKeyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(licenseKeyField, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(emailLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(emailField, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Rows stack as key, email, buttons, each aligned on the text baseline, and the last gap
        // can grow so extra height collects below the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(licenseKeyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(licenseKeyLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Packing first gives the dialog its real size, so the null-relative placement centers
        // that size on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Standalone entry point: tries the Nimbus look and feel, logs any failure and keeps the
     * current one, then builds the UI.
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
            AppLogger.getLogger(RequestActivationKeyDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            AppLogger.getLogger(RequestActivationKeyDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            AppLogger.getLogger(RequestActivationKeyDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            AppLogger.getLogger(RequestActivationKeyDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Swing components must be created on the event dispatch thread, hence invokeLater instead
        // of building the dialog here.
        java.awt.EventQueue.invokeLater(new RequestActivationKeyLauncher());
    }

    /**
     * Fills the field only when a key was supplied; with a null key both fields stay empty.
     */
    static void handleWindowOpened(RequestActivationKeyDialog dialog, WindowEvent evt) {
        if (dialog.licenseKey != null) {
            dialog.licenseKeyField.setText(dialog.licenseKey);
            dialog.emailField.requestFocus();
        }
    }

    /**
     * Checks run in order: an empty key stops first, then the email must be present and valid
     * before anything is sent. Each failure keeps the dialog open and focuses the field to
     * correct.
     */
    static void handleOk(RequestActivationKeyDialog dialog, ActionEvent evt) {
        dialog.licenseKey = dialog.licenseKeyField.getText().length() == 0 ? null : dialog.licenseKeyField.getText().toUpperCase();
        dialog.activationEmail = dialog.emailField.getText().length() == 0 ? null : dialog.emailField.getText().toLowerCase();
        if (dialog.licenseKey == null) {
            JOptionPane.showMessageDialog(null, "You need to enter a license key to proceed. Please enter one first",
                    "Invalid License Key", JOptionPane.ERROR_MESSAGE);
            dialog.licenseKeyField.requestFocus();
            return;
        }
        LicenseManager.getInstance();
        // The null test short-circuits, so isValidEmail only ever receives a non-empty string.
        if (dialog.activationEmail != null && LicenseManager.isValidEmail(dialog.activationEmail)) {
            LicenseWebClient.getInstance();
            // TreeMap keeps the parameters sorted by name: ActivationEmail, HardwareID,
            // LicenseKey.
            TreeMap params = new TreeMap<>();
            params.put("LicenseKey", dialog.licenseKey);
            params.put("HardwareID", dialog.hardwareId);
            params.put("ActivationEmail", dialog.activationEmail);
            WebServiceLoader loader = new WebServiceLoader(null, "https://licensing.example/WebService/AMLM/RequestActivation.php", params);
            loader.setVisible(true);
            long result = loader.getResult();
            // Codes of -999 or lower show no message; in every case but 1 the method returns with
            // the dialog still open.
            if (result > -999L) {
                // 1 is the only success code: the user is told, and hiding the dialog ends a
                // caller's modal setVisible call.
                if (result == 1L) {
                    JOptionPane.showMessageDialog(null,
                            "Activation Key request completed successfully, you will receive an email soon with the activation key.",
                            "Activation Key Requested Successfully", JOptionPane.INFORMATION_MESSAGE);
                    dialog.setVisible(false);
                    return;
                }
                String message;
                // -6, -7 and -8 each get their own message; -100 to -102 get the
                // server-unreachable message, and every other code gets the generic retry text.
                // For example, -101 shows the unreachable note, while -3 asks the user to try
                // again.
                if (result == -6L) {
                    message = "<HTML>The license key you are trying to activate doesn't exist in our database.<br>Please contact license@licensing.example if you already purchsed this license key.</HTML>";
                } else if (result == -7L) {
                    message = "<HTML>The license key you are trying to activate is already activated previously.<br>Please contact license@licensing.example if you didn't activate this license key.</HTML>";
                } else if (result == -8L) {
                    message = "<HTML>Another free license key already released for this PC, only one free license is allowed for your PC.<br>Please contact license@licensing.example if you didn't request a free license key before.</HTML>";
                } else if (result != -100L && result != -101L && result != -102L) {
                    message = "Activation Key request Failed, please try again.";
                } else {
                    message = "<HTML>Activation key request failed. Licensing server is unreachable.<br>Please make sure that you are connected to the internet and try again.</HTML>";
                }
                JOptionPane.showMessageDialog(null, message, "Activation Key Request Failed", JOptionPane.INFORMATION_MESSAGE);
            }
            return;
        }
        JOptionPane.showMessageDialog(null,
                "You need to enter a valid email ID to request activation code. Please enter one first",
                "Invalid Email ID", JOptionPane.ERROR_MESSAGE);
        dialog.emailField.requestFocus();
    }

    /**
     * Clears all three result fields, including the hardware ID passed in, before hiding, so a
     * cancelled dialog reports nothing.
     */
    static void handleCancel(RequestActivationKeyDialog dialog, ActionEvent evt) {
        dialog.licenseKey = null;
        dialog.hardwareId = null;
        dialog.activationEmail = null;
        dialog.setVisible(false);
    }


    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel licenseKeyLabel;
    private javax.swing.JLabel emailLabel;
    /**
     * Package-visible, unlike the labels and buttons, so other classes in the package can reach
     * the two fields.
     */
    javax.swing.JTextField emailField;
    javax.swing.JTextField licenseKeyField;
}
