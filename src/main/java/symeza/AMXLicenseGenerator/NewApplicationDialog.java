package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.util.HashMap;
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
 * Modal dialog for entering the name and ID of a new application, or for renaming an existing one.
 * It writes nothing to the database: the caller reads the result through the getters after
 * setVisible returns and stores it. A null name or ID means the dialog was closed without a valid
 * OK.
 */
public class NewApplicationDialog extends JDialog {

    /**
     * The dialog's result, set only when OK succeeds.
     */
    String applicationId = null;
    String applicationName = null;
    /**
     * -1 for a new application; otherwise the ID column of the record being edited.
     */
    int recordId = -1;
    private JLabel applicationNameLabel;
    private JLabel applicationIdLabel;
    private JButton okButton;
    JTextField applicationNameField;
    JTextField applicationIdField;

    /**
     * Opens the dialog for a new application.
     *
     * @param parent owner frame, may be null
     * @param modal ignored; the dialog is always modal, so setVisible(true) blocks until it hides
     */
    public NewApplicationDialog(java.awt.Frame parent, boolean modal) {
        super(parent, true);
        initComponents();
    }

    /**
     * Opens the dialog for an existing application. The stored values are shown and only the
     * name can be changed.
     *
     * @param parent owner frame, may be null
     * @param modal ignored; the dialog is always modal
     * @param recordId the value of the ID column of the record being edited
     * @param appId the stored application ID
     * @param appName the stored application name
     */
    public NewApplicationDialog(java.awt.Frame parent, boolean modal, int recordId, String appId, String appName) {
        super(parent, true);
        initComponents();
        this.recordId = recordId;
        // The stored values only fill the fields; the results stay null until OK succeeds.
        applicationNameField.setText(appName);
        applicationIdField.setText(appId);
        applicationIdField.setEditable(false);
    }

    private void initComponents() {
        applicationNameLabel = new JLabel();
        applicationNameField = new JTextField();
        applicationIdLabel = new JLabel();
        applicationIdField = new JTextField();
        okButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Application Details");

        applicationNameLabel.setText("Application Name");
        // Enter in the name field moves on to the ID field.
        applicationNameField.addActionListener(new NewApplicationNameListener(this));

        applicationIdLabel.setText("Application ID");

        okButton.setText("OK");
        okButton.addActionListener(new NewApplicationSubmitListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(applicationNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(applicationIdLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(applicationNameField, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
                            .addComponent(applicationIdField, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)))
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(applicationNameLabel)
                    .addComponent(applicationNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(applicationIdLabel)
                    .addComponent(applicationIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(okButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
        setLocationRelativeTo(null);
    }

    public final String getApplicationId() {
        return applicationId;
    }

    public final String getApplicationName() {
        return applicationName;
    }

    public final int getRecordId() {
        return recordId;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            AppLogger.getLogger(NewApplicationDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            AppLogger.getLogger(NewApplicationDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            AppLogger.getLogger(NewApplicationDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            AppLogger.getLogger(NewApplicationDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new NewApplicationDialogRunner());
    }

    // Shown for an empty name, both by Enter in the name field and by OK
    private void showMissingName() {
        JOptionPane.showMessageDialog(null, "You need to enter an application name to proceed. Please enter one first",
                "Invalid Application Name", JOptionPane.ERROR_MESSAGE);
        applicationNameField.requestFocus();
    }

    /**
     * Enter in the name field: moves on to the ID field once a name is typed.
     */
    void validateAndAdvance(ActionEvent evt) {
        if (applicationNameField.getText().length() == 0) {
            showMissingName();
            return;
        }
        applicationIdField.requestFocus();
    }

    /**
     * OK: checks the fields and, for a new application, that the ID is not stored yet. On success
     * the values are kept as the result and the dialog hides; the caller stores them.
     */
    @SuppressWarnings("rawtypes")
    void okButtonActionPerformed(ActionEvent evt) {
        String name = applicationNameField.getText();
        String id = applicationIdField.getText();
        if (name.length() == 0) {
            showMissingName();
            return;
        }
        if (id.length() == 0) {
            JOptionPane.showMessageDialog(null, "You need to enter an application ID to proceed. Please enter one first",
                    "Invalid Application ID", JOptionPane.ERROR_MESSAGE);
            applicationIdField.requestFocus();
            return;
        }
        if (recordId == -1) {
            LicenseDatabase db = LicenseDatabase.getInstance();
            for (Object entry : db.queryEntries("", false)) {
                if (id.equals(((HashMap) entry).get(db.appIdColumn))) {
                    JOptionPane.showMessageDialog(null,
                            "An application with this ID already exists. Please enter a different one",
                            "Duplicate Application ID", JOptionPane.ERROR_MESSAGE);
                    applicationIdField.requestFocus();
                    return;
                }
            }
        }
        applicationId = id;
        applicationName = name;
        setVisible(false);
    }
}
