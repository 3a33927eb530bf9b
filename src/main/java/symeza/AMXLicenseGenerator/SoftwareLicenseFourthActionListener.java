package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicenseFourthActionListener</code> provides the fourth
 * ActionListener for the SoftwareLicenseDialog.
 */
final class SoftwareLicenseFourthActionListener implements java.awt.event.ActionListener {

  private SoftwareLicenseDialog dialog;

  /**
   * Default constructor for this class.
   *
   * @param dialog the invoking SoftwareLicenseDialog.
   */
  SoftwareLicenseFourthActionListener(SoftwareLicenseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Events from the registering component go unchanged to requestActivationButtonActionPerformed of the dialog.
    dialog.requestActivationButtonActionPerformed(event);
  }
}
