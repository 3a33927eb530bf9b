package symeza.AMXLicenseGenerator;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

/**
 * Modal about box. The constructor text is replaced when the window opens, using the version from
 * LicenseManager.
 */
public class AboutSoftwareDialog extends JDialog {

    JLabel aboutLabel;

    /**
     * Creates new form AboutSoftwareDialog
     */
    public AboutSoftwareDialog(java.awt.Frame parent, boolean modal) {
        // Passes true whatever modal says, so this dialog is always modal.
        super(parent, true);
        aboutLabel = new JLabel();
        // Closing disposes only this dialog and leaves the application running.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About");
        addWindowListener(new AboutDialogOpenListener(this));
        aboutLabel.setText("<HTML><font size=\"5\"><b>AMX License Generator</b></font><br>Version 1.0<bt><br><br><br>Copyrights Example Labs 2015</HTML>");
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                          .addContainerGap()
                          .addComponent(aboutLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                          .addContainerGap()
                          .addComponent(aboutLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        setSize(new Dimension(246, 138));
        setLocationRelativeTo(null);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
        } catch (ClassNotFoundException ex) {
            AppLogger.getLogger(AboutSoftwareDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            AppLogger.getLogger(AboutSoftwareDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            AppLogger.getLogger(AboutSoftwareDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            AppLogger.getLogger(AboutSoftwareDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        java.awt.EventQueue.invokeLater(new AboutDialogLauncher());
    }

    static void onWindowOpened(AboutSoftwareDialog dialog, WindowEvent event) {
        LicenseManager.getInstance();
        // Set on open, not in the constructor, so the version shown is read each time the dialog
        // appears.
        dialog.aboutLabel.setText("<HTML><font size=\"4\"><b>AMX Master License Manager</b></font><br>Version "
                + LicenseManager.getVersion() + "<bt><br><br><br>Copyrights Example Labs 2015</HTML>");
    }
}
