package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicenseRequestLicenseListener</code> provides the
 * ActionListener of the Request button beside the license key of the SoftwareLicenseDialog.
 */
final class SoftwareLicenseRequestLicenseListener implements java.awt.event.ActionListener {

  private SoftwareLicenseDialog dialog;

  /**
   * Default constructor that defines the invoking object.
   *
   * @param dialog the invoking SoftwareLicenseDialog.
   */
  SoftwareLicenseRequestLicenseListener(SoftwareLicenseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Events from the registering component go unchanged to requestLicenseButtonActionPerformed of the dialog.
    dialog.requestLicenseButtonActionPerformed(event);
  }
}
