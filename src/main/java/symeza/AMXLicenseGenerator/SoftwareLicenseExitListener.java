package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicenseExitListener</code> WindowListener closes the
 * application when its parent SoftwareLicenseDialog window generates a close
 * event.
 */
final class SoftwareLicenseExitListener extends java.awt.event.WindowAdapter {

  SoftwareLicenseExitListener(SoftwareLicenseLauncher softwareLicenseLauncher) {

  }

  @Override
  public final void windowClosing(java.awt.event.WindowEvent e) {
    // Fires on a user close request only, not on dispose or setVisible(false), and ends the JVM.
    System.exit(0);
  }
}
