package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicenseCancelListener</code> provides the
 * ActionListener of the Cancel button of the SoftwareLicenseDialog.
 */
final class SoftwareLicenseCancelListener implements java.awt.event.ActionListener {

  private SoftwareLicenseDialog dialog;

  /**
   * Default constructor.
   *
   * @param dialog the invoking SoftwareLicenseDialog.
   */
  SoftwareLicenseCancelListener(SoftwareLicenseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Events from the registering component go unchanged to cancelButtonActionPerformed of the dialog.
    dialog.cancelButtonActionPerformed(event);
  }
}
