/*
 * Runs once before the main window. It opens the SQLite database at the path held by
 * LicenseDatabase and creates the serials, applications and license-keys tables if they are
 * absent, then lets LicenseDatabase validate the stored license keys. Next it asks LicenseManager
 * whether its file is intact; if not, an error dialog offers two recovery buttons or Close, and
 * Close or dismissing the dialog ends the process. Otherwise the AMXLicenseGeneratorUI window is
 * shown last, even after database errors, which are only logged.
 */
package symeza.AMXLicenseGenerator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * The <code>StartupTask</code> is the preliminary task launched before the
 * main GUI. It creates the SQLite tables if necessary, checks the license
 * files and then opens the AMXLicenseGeneratorUI.
 */
final class StartupTask implements Runnable {
  @Override
  public final void run() {
    // Initializations
    LicenseManager licenseManager = LicenseManager.getInstance();
    LicenseDatabase db = LicenseDatabase.getInstance();
    Connection connection = null;
    Statement statement = null;

    // Connect to the database, creating the tables if necessary
    try {
      // Loading this class registers the SQLite JDBC driver with DriverManager; if it is missing,
      // the catch below logs the error and no tables are created.
      Class.forName("org.sqlite.JDBC");
      connection = DriverManager.getConnection("jdbc:sqlite:" + db.databasePath, "password", "password");
      // With auto-commit off, each create statement is committed explicitly right after it runs.
      connection.setAutoCommit(false);
      statement = connection.createStatement();
      // "if not exists" turns each create into a no-op on later starts, so existing rows are kept.
      statement.executeUpdate(
              "create table if not exists " + db.serialsTable + " ("
              + db.idColumn + " integer primary key autoincrement not null,"
              + db.serialColumn + " text not null,"
              + db.appIdColumn + " text not null,"
              + db.applicationColumn + " text not null,"
              + db.licenseKeyColumn + " text not null,"
              + db.generatedColumn + " integer)");
      connection.commit();
      statement.executeUpdate(
              "create table if not exists " + db.applicationsTable + " ("
              + db.idColumn + " integer primary key autoincrement not null,"
              + db.appIdColumn + " text not null,"
              + db.applicationColumn + " text not null,"
              + db.generatedColumn + " integer)");
      connection.commit();
      statement.executeUpdate(
              "create table if not exists " + db.licenseKeysTable + " ("
              + db.idColumn + " integer primary key autoincrement not null,"
              + db.licenseKeyColumn + " text not null,"
              + db.mastersCountColumn + " integer,"
              + db.activationKeyColumn + " text,"
              + db.activatedColumn + " integer)");
      connection.commit();
      statement.close();
      connection.close();
    } catch (ClassNotFoundException | SQLException ex) {
      AppLogger.getLogger(LicenseDatabase.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    }

    // Runs even when table creation failed, because the catch above only logs.
    db.validateLicenseKeys();
    
   try {
      boolean fileIntact;
      try {
        // Any exception from the integrity check counts as a damaged file, so the recovery dialog
        // is shown.
        fileIntact = licenseManager.isFileIntact();
      } catch (Exception ex) {
        AppLogger.getLogger(AMXLicenseGeneratorUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        fileIntact = false;
      }
      if (!fileIntact) {
        // Create a recovery file missing message with options
        JButton option1 = new JButton("Request Recovery File");
        option1.addActionListener(new RecoverLicenseAction(this));
        JButton option2 = new JButton("Use Recovery File");
        option2.addActionListener(new RecoveryFileLoadAction(this));
        Object option3 = "Close";
        Object[] options = {
          option1, option2, option3
        };
        // The returned value is the index of the chosen entry in options: 0 and 1 are the two
        // recovery buttons, 2 is Close, and -1 (CLOSED_OPTION) means the dialog was dismissed
        // without a choice. option3 is the initial selection.
        int n = JOptionPane.showOptionDialog(
                                   null,
                                   "<html><br>"
                                   + "Software detected missing or corrupted important file.<br>"
                                   + "Please request a recovery file to fix it."
                                   + "</html>",
                                   "Missing or corrupted file",
                                   JOptionPane.YES_NO_CANCEL_OPTION,
                                   JOptionPane.ERROR_MESSAGE,
                                   null,
                                   options,
                                   option3);
        // Choices 0 and 1 fall through, so startup continues to the main window.
        if (n == 2) {
          System.exit(0);
        } else if (n == -1) {
         System.exit(0);
        }
      }
     
    } catch (Exception ex) {
      // A failure while building or showing the dialog is only logged, and startup continues.
      AppLogger.getLogger(AMXLicenseGeneratorUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    }
    
    // Then launch the application
    new AMXLicenseGeneratorUI().setVisible(true);
  }
}
