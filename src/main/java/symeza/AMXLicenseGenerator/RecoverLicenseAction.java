/*
 * Handles the recover-license action. It gathers the five machine ID parts and the license
 * database figures, and it asks for an email address only when the database holds no masters. It
 * packs each group of five numbers into a request code and sends both codes, the hardware ID and
 * the email through WebServiceLoader. The numeric result decides which message is shown, and a
 * result of 1 ends the program.
 */
package symeza.AMXLicenseGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;

import javax.swing.JOptionPane;

/**
 * Class {@code RecoverLicenseAction}
 * <p>
 * Class of Recover License Action, it collects the machine ID parts and the
 * license database state, asks for the user Email address when no masters are
 * stored, and then sends these data to the licensing server along with the
 * license database file checksum
 * </p>
 */
final class RecoverLicenseAction implements ActionListener {

    RecoverLicenseAction(StartupTask task) {
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // This literal is kept when masters exist. The check below spots it by reference identity,
        // so only this very object skips validation; a typed copy of the same text is validated
        // like any other entry.
        String userEmailAddress = "USE_EXISTING_EMAIL";
        boolean validEmail;
        LicenseManager licenseManager = LicenseManager.getInstance();
        LicenseDatabase licenseDatabase = LicenseDatabase.getInstance();
        long masters = licenseDatabase.sumMastersCount();
        if (masters == 0) { // ask for the email address the recovery file will be sent to
            userEmailAddress = JOptionPane.showInputDialog(
                    null,
                    "<html>Please enter your Email address here<br/><b><u>NOTE:</u></b> The recovery file will be sent to this email address</html>",
                    "Enter Email Address",
                    JOptionPane.INFORMATION_MESSAGE
            );
        } // verify entered email address
        // showInputDialog returns null when the user cancels, so a cancel ends the action with
        // nothing sent and nothing shown.
        if (userEmailAddress != null) {
            validEmail = true;
            // validEmail is reassigned inside the condition only for a typed address, and the
            // sentinel leaves it true. For example, entering "abc" makes isValidEmail false, shows
            // this error and returns below.
            if (userEmailAddress != "USE_EXISTING_EMAIL" && !(validEmail = LicenseManager.isValidEmail(userEmailAddress))) {
                JOptionPane.showMessageDialog(null,
                        "Please enter a valid Email Address, the requested recovery file will be sent to this email address",
                        "Invalid Email Address",
                        JOptionPane.ERROR_MESSAGE);
            }
            if (!validEmail) {
                return; // invalid email address, no request is sent
            }

            // prepare the input parameters for the request
            long machineIdPart1 = licenseManager.getPart1();
            long machineIdPart2 = licenseManager.getPart2();
            long machineIdPart3 = licenseManager.getPart3();
            long machineIdPart4 = licenseManager.getPart4();
            long machineIdPart5 = licenseManager.getPart5();
            long serialCount = licenseDatabase.getSerialCount();
            long lastGeneratedTime = licenseDatabase.getLastGeneratedTime();
            long maxSerialId = licenseDatabase.getMaxSerialId();
            long databaseChecksum = LicenseManager.computeChecksum(licenseDatabase.databasePath);

            // Each code encodes five longs in a fixed order. The first holds the machine identity;
            // the second holds the master count, the database figures and the checksum of the
            // database file computed above.
            String machineCode1 = licenseManager.encodeParts(new long[]{machineIdPart1, machineIdPart2, machineIdPart3, machineIdPart4, machineIdPart5});
            String machineCode2 = licenseManager.encodeParts(new long[]{masters, serialCount, lastGeneratedTime, maxSerialId, databaseChecksum});
            // call the web service to send the parameters to the license server
            LicenseWebClient.getInstance();
            // The TreeMap keeps the four parameters sorted by key name, so iterating over them
            // always follows that order.
            TreeMap<String, Object> urlParameters = new TreeMap<String, Object>();
            urlParameters.put("HardwareID", licenseManager.getHardwareId());
            urlParameters.put("RecoveryRequestCode1", machineCode1);
            urlParameters.put("RecoveryRequestCode2", machineCode2);
            urlParameters.put("UserEmail", userEmailAddress);

            WebServiceLoader webServiceLoader = new WebServiceLoader(null, "http://licensing.example/WebService/AMLM/RecoverLicenses.php", urlParameters);
            webServiceLoader.setVisible(true);
            // The result is read as soon as setVisible returns.
            long webServiceResult = webServiceLoader.getResult();
            // A result of -999 or lower shows no message at all, and only values above it reach
            // the three outcomes below.
            if (webServiceResult > -999L) {
                // Only 1 counts as success, and after the notice the program exits with status 0.
                if (webServiceResult == 1) {
                    JOptionPane.showMessageDialog(null,
                            "<HTML>Recovery File request completed successfully.<br>A recovery file will be sent to you via email.<br>Please contact us if you didn't receive this file withing 24 hours.</HTML>",
                            "Recovery File Request Completed",
                            JOptionPane.INFORMATION_MESSAGE);
                    // exit the application
                    System.exit(0);
                } else if (webServiceResult == -100L
                        || webServiceResult == -101L
                        || webServiceResult == -102L) {
                    // The codes -100, -101 and -102 are all reported as an unreachable server. Any
                    // other value above -999, such as 0 or -5, falls to the generic failure
                    // message.
                    JOptionPane.showMessageDialog(null,
                            "<HTML>Recovery file request failed. Licensing server is unreachable.<br>Please make sure that you are connected to the internet and try again.</HTML>",
                            "Recovery File Request Failed",
                            JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(null,
                            "Recovery File request filed, please try again",
                            "Recovery File Request Failed",
                            JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }
}
