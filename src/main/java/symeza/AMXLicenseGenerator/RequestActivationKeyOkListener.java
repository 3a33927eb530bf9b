package symeza.AMXLicenseGenerator;

/**
 * The <code>RequestActivationKeyOkListener</code> provides the
 * ActionListener of the OK button of the RequestActivationKeyDialog.
 */
final class RequestActivationKeyOkListener implements java.awt.event.ActionListener {

  private RequestActivationKeyDialog dialog;

  /**
   * Default constructor for this class.
   *
   * @param dialog the originating RequestActivationKeyDialog window.
   */
  RequestActivationKeyOkListener(RequestActivationKeyDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Handles events from whichever component registers this listener by passing them to
    // handleOk of the dialog.
    RequestActivationKeyDialog.handleOk(dialog, event);
  }
}
