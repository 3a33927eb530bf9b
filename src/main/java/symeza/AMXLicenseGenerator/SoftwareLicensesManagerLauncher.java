package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicensesManagerLauncher</code> class shows a
 * SoftwareLicensesManager that exits the application when closed.
 */
final class SoftwareLicensesManagerLauncher implements Runnable {

  @Override
  public final void run() {
    // The new JFrame only serves as owner; closing the window ends the program through the exit
    // listener.
    SoftwareLicensesManager manager = new SoftwareLicensesManager(new javax.swing.JFrame(), true);
    manager.addWindowListener(new SoftwareLicensesManagerExitListener(this));
    manager.setVisible(true);
  }
}
