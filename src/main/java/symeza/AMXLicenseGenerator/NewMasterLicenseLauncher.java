package symeza.AMXLicenseGenerator;

/**
 * The <code>NewMasterLicenseLauncher</code> class shows a
 * NewMasterLicenseDialog that exits the application when closed.
 */
final class NewMasterLicenseLauncher implements Runnable {

  @Override
  public final void run() {
    // The new JFrame only serves as owner; closing the dialog ends the program through the exit
    // listener.
    NewMasterLicenseDialog dialog = new NewMasterLicenseDialog(new javax.swing.JFrame(), true);
    dialog.addWindowListener(new NewMasterLicenseExitListener(this));
    dialog.setVisible(true);
  }
}
