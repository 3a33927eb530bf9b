package symeza.AMXLicenseGenerator;

/**
 * The <code>RequestActivationKeyCancelListener</code> provides the
 * ActionListener of the Cancel button of the RequestActivationKeyDialog.
 */
final class RequestActivationKeyCancelListener implements java.awt.event.ActionListener {

  private RequestActivationKeyDialog dialog;

  /**
   * Default constructor that defines the invoking object.
   *
   * @param dialog the invoking RequestActivationKeyDialog.
   */
  RequestActivationKeyCancelListener(RequestActivationKeyDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Handles events from whichever component registers this listener by passing them to
    // handleCancel of the dialog.
    RequestActivationKeyDialog.handleCancel(dialog, event);
  }
}
