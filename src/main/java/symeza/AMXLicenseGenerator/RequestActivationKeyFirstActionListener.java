package symeza.AMXLicenseGenerator;

/**
 * The <code>RequestActivationKeyFirstActionListener</code> provides the first
 * ActionListener for the RequestActivationKeyDialog.
 */
final class RequestActivationKeyFirstActionListener implements java.awt.event.ActionListener {

  private RequestActivationKeyDialog dialog;

  /**
   * Default constructor for this class.
   *
   * @param dialog the originating RequestActivationKeyDialog window.
   */
  RequestActivationKeyFirstActionListener(RequestActivationKeyDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Handles events from whichever component registers this listener by passing them to
    // handleOk of the dialog.
    RequestActivationKeyDialog.handleOk(dialog, event);
  }
}
