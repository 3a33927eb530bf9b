package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicenseFirstActionListener</code> provides the first
 * ActionListener for the SoftwareLicenseDialog.
 */
final class SoftwareLicenseFirstActionListener implements java.awt.event.ActionListener {

  private SoftwareLicenseDialog dialog;

  /**
   * Default constructor that defines the invoking object.
   *
   * @param dialog the invoking SoftwareLicenseDialog.
   */
  SoftwareLicenseFirstActionListener(SoftwareLicenseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Events from the registering component go unchanged to requestLicenseButtonActionPerformed of the dialog.
    dialog.requestLicenseButtonActionPerformed(event);
  }
}
