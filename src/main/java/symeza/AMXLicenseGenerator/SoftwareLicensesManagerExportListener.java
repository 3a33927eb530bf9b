package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicensesManagerExportListener</code> provides the
 * ActionListener of the Export button of the SoftwareLicensesManager.
 */
final class SoftwareLicensesManagerExportListener implements java.awt.event.ActionListener {

  private SoftwareLicensesManager manager;

  /**
   * Default constructor for this class.
   *
   * @param manager the parent SoftwareLicensesManager.
   */
  SoftwareLicensesManagerExportListener(SoftwareLicensesManager manager) {
    this.manager = manager;
  }

  /**
   * Forwards the event to the SoftwareLicensesManager.
   *
   * @param event the ActionEvent that was performed.
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Events from the registering component go unchanged to handleExport together with the manager
    // given to the constructor.
    SoftwareLicensesManager.handleExport(manager, event);
  }
}
