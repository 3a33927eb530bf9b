package symeza.AMXLicenseGenerator;

/**
 * The <code>WebServiceLoaderCancelListener</code> provides the
 * ActionListener to be used for the WebServiceLoader cancel button.
 */
final class WebServiceLoaderCancelListener implements java.awt.event.ActionListener {

  private WebServiceLoader loader;

  /**
   * Default constructor which defines the object that invokes the
   * WebServiceLoader cancel button.
   *
   * @param loader the invoking WebServiceLoader.
   */
  WebServiceLoaderCancelListener(WebServiceLoader loader) {
    this.loader = loader;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent e) {
    // Interrupts the background request and makes done() hide the dialog; result may still be
    // -999.
    loader.worker.cancel(true);
  }
}
