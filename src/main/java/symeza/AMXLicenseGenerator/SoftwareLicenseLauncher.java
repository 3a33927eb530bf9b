package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicenseLauncher</code> class shows a SoftwareLicenseDialog
 * that exits the application when closed.
 */
final class SoftwareLicenseLauncher implements Runnable {

  @Override
  public final void run() {
    // The new JFrame only serves as owner; closing the dialog ends the program through the exit
    // listener.
    SoftwareLicenseDialog dialog = new SoftwareLicenseDialog(new javax.swing.JFrame(), true);
    dialog.addWindowListener(new SoftwareLicenseExitListener(this));
    dialog.setVisible(true);
  }
}
