package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicensesManagerExitListener</code> WindowListener closes the
 * application when the SoftwareLicensesManager GUI closes.
 */
final class SoftwareLicensesManagerExitListener extends java.awt.event.WindowAdapter {

  SoftwareLicensesManagerExitListener(SoftwareLicensesManagerLauncher softwareLicenseLauncher) {

  }

  @Override
  public final void windowClosing(java.awt.event.WindowEvent e) {
    // Fires on a user close request only, not on dispose or setVisible(false), and ends the JVM.
    System.exit(0);
  }
}
