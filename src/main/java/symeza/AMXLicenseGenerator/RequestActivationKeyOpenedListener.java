package symeza.AMXLicenseGenerator;

/**
 * The <code>RequestActivationKeyOpenedListener</code> is a WindowListener
 * triggered at the opening of a RequestActivationKeyDialog window.
 */
final class RequestActivationKeyOpenedListener extends java.awt.event.WindowAdapter {

  private RequestActivationKeyDialog dialog;

  /**
   * Default constructor for this class.
   *
   * @param dialog the originating RequestActivationKeyDialog.
   */
  RequestActivationKeyOpenedListener(RequestActivationKeyDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Overrides the windowOpened method from WindowAdapter and forwards the
   * event to the RequestActivationKeyDialog.
   *
   * @param event the WindowEvent triggered after the GUI has been opened.
   */
  @Override
  public final void windowOpened(java.awt.event.WindowEvent event) {
    // Called when the dialog is first shown; the event goes unchanged to handleWindowOpened with the
    // dialog given to the constructor.
    RequestActivationKeyDialog.handleWindowOpened(dialog, event);
  }

}
