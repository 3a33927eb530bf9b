/*
 * Restores the application from a recovery file that the user picks. The chooser is filtered to
 * the recovery extension, and the first line of the chosen file goes to
 * LicenseManager.restoreApplication before a restart notice appears. Once a file is approved the
 * program exits whatever the outcome, while cancelling the chooser leaves it running.
 */
package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

final class RecoveryFileLoadAction implements ActionListener {

    RecoveryFileLoadAction(StartupTask aThis) {
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        LicenseManager licenseManager = LicenseManager.getInstance();
        // show file chooser for user to select the recovery file
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("Recovery File", "recovery"));
        int returnVal = fileChooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File input = AMXLicenseGeneratorUI.getSelectedFileWithExtension(fileChooser);
            FileReader fileReader;
            BufferedReader bufferedReader;
            try {
                fileReader = new FileReader(input);
                bufferedReader = new BufferedReader(fileReader);
                // Only the first line is read. For an empty file readLine returns null, and that
                // null is passed on.
                String recoveryRequestCode = bufferedReader.readLine();
                licenseManager.restoreApplication(recoveryRequestCode);
                JOptionPane.showMessageDialog(null,
                        "Application recovered successfully, the software must restart",
                        "Restart the software",
                        JOptionPane.ERROR_MESSAGE);
            } catch (FileNotFoundException ex) {
                // A missing file or a read error is only logged, with no dialog shown, and the
                // exit below still runs.
                AppLogger.getLogger(AMXLicenseGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                AppLogger.getLogger(AMXLicenseGeneratorUI.class.getName()).log(Level.SEVERE, null, ex);
            }
            System.exit(0); // exit the application whether the process is successful or not
        }
    }
}
