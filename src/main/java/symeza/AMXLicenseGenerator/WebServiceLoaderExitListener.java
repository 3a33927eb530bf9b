package symeza.AMXLicenseGenerator;

/**
 * The <code>WebServiceLoaderExitListener</code> WindowListener closes the
 * application when the WebServiceLoader window is closing.
 *
 */
final class WebServiceLoaderExitListener extends java.awt.event.WindowAdapter {

  WebServiceLoaderExitListener(WebServiceLoaderLauncher webServiceLoaderRunnable) {
  }

  @Override
  public final void windowClosing(java.awt.event.WindowEvent e) {
    // Fires on a user close request only, not on dispose or setVisible(false), and ends the JVM.
    System.exit(0);
  }
}
