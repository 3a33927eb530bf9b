package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicenseRequestActivationListener</code> provides the
 * ActionListener of the Request button beside the activation key of the SoftwareLicenseDialog.
 */
final class SoftwareLicenseRequestActivationListener implements java.awt.event.ActionListener {

  private SoftwareLicenseDialog dialog;

  /**
   * Default constructor for this class.
   *
   * @param dialog the invoking SoftwareLicenseDialog.
   */
  SoftwareLicenseRequestActivationListener(SoftwareLicenseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Events from the registering component go unchanged to requestActivationButtonActionPerformed of the dialog.
    dialog.requestActivationButtonActionPerformed(event);
  }
}
