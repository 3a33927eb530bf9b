package symeza.AMXLicenseGenerator;

/**
 * The <code>NewMasterLicenseExitListener</code> class provides a WindowListener
 * to terminate the application when its parent NewMasterLicenseDialog is
 * closed.
 */
final class NewMasterLicenseExitListener extends java.awt.event.WindowAdapter {

  NewMasterLicenseExitListener(NewMasterLicenseLauncher newMasterLicenseLauncher) {
  }

  /**
   * Fires on a user close request only, not on dispose or setVisible(false), and ends the JVM.
   */
  @Override
  public final void windowClosing(java.awt.event.WindowEvent e) {
    System.exit(0);
  }
}
