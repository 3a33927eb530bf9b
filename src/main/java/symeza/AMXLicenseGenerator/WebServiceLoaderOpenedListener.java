package symeza.AMXLicenseGenerator;

/**
 * The <code>WebServiceLoaderOpenedListener</code> is a WindowListener which is
 * invoked when the WebServiceLoader window is being opened, and it executes the
 * web service in a SwingWorker.
 */
final class WebServiceLoaderOpenedListener extends java.awt.event.WindowAdapter {

  private WebServiceLoader loader;

  /**
   * Default constructor for this class.
   *
   * @param loader the originating WebServiceLoader.
   */
  WebServiceLoaderOpenedListener(WebServiceLoader loader) {
    this.loader = loader;
  }

  /**
   * Overrides the windowOpened method from WindowAdapter and starts the web
   * request of the WebServiceLoader.
   *
   * @param event the WindowEvent triggered after the GUI has been opened.
   */
  @Override
  public final void windowOpened(java.awt.event.WindowEvent event) {
    //When the WebServiceLoader is opened the webRequest is performed in a background thread
    loader.worker = new WebRequestWorker(loader);
    // Started only after the dialog is showing, so done() cannot hide it before the blocking
    // setVisible(true) begins. A SwingWorker runs only once, so each opening makes a new one.
    loader.worker.execute();
  }
}
