package symeza.AMXLicenseGenerator;

/**
 * The <code>RequestActivationKeyExitListener</code> terminates the
 * application when the RequestActivationKeyDialog closing event is triggered.
 */
final class RequestActivationKeyExitListener extends java.awt.event.WindowAdapter {

  RequestActivationKeyExitListener(RequestActivationKeyLauncher launcher) {
  }

  @Override
  public final void windowClosing(java.awt.event.WindowEvent e) {
    // Fires on a user close request only, not on dispose or setVisible(false), and ends the JVM.
    System.exit(0);
  }

}
