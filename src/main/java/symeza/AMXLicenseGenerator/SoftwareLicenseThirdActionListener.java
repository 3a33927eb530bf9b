package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicenseThirdActionListener</code> provides the third
 * ActionListener for the SoftwareLicenseDialog.
 */
final class SoftwareLicenseThirdActionListener implements java.awt.event.ActionListener {

  private SoftwareLicenseDialog dialog;

  /**
   * Default constructor.
   *
   * @param dialog the invoking SoftwareLicenseDialog.
   */
  SoftwareLicenseThirdActionListener(SoftwareLicenseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Events from the registering component go unchanged to cancelButtonActionPerformed of the dialog.
    dialog.cancelButtonActionPerformed(event);
  }
}
