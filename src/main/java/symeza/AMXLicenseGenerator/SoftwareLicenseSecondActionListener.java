package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicenseSecondActionListener</code> provides the second
 * ActionListener for the SoftwareLicenseDialog.
 */
final class SoftwareLicenseSecondActionListener implements java.awt.event.ActionListener {

  private SoftwareLicenseDialog dialog;

  /**
   * Default constructor that defines the listener.
   *
   * @param dialog the invoking SoftwareLicenseDialog.
   */
  SoftwareLicenseSecondActionListener(SoftwareLicenseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Events from the registering component go unchanged to okButtonActionPerformed of the dialog.
    dialog.okButtonActionPerformed(event);
  }
}
