package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicenseOkListener</code> provides the
 * ActionListener of the OK button of the SoftwareLicenseDialog.
 */
final class SoftwareLicenseOkListener implements java.awt.event.ActionListener {

  private SoftwareLicenseDialog dialog;

  /**
   * Default constructor that defines the listener.
   *
   * @param dialog the invoking SoftwareLicenseDialog.
   */
  SoftwareLicenseOkListener(SoftwareLicenseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Events from the registering component go unchanged to okButtonActionPerformed of the dialog.
    dialog.okButtonActionPerformed(event);
  }
}
