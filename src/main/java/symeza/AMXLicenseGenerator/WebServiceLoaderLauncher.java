package symeza.AMXLicenseGenerator;

/**
 * The <code>WebServiceLoaderLauncher</code> class shows a WebServiceLoader
 * that exits the application when closed.
 */
final class WebServiceLoaderLauncher implements Runnable {

  @Override
  public final void run() {
    // The new JFrame only serves as owner; closing the dialog ends the program through the exit
    // listener.
    WebServiceLoader loader = new WebServiceLoader(new javax.swing.JFrame(), true);
    loader.addWindowListener(new WebServiceLoaderExitListener(this));
    loader.setVisible(true);
  }

}
