package symeza.AMXLicenseGenerator;

/**
 * The <code>MasterLicensesManagerAddListener</code> provides the
 * ActionListener of the Add button of the MasterLicensesManager.
 */
final class MasterLicensesManagerAddListener implements java.awt.event.ActionListener {

  private MasterLicensesManager manager;

  /**
   * Default constructor for this class.
   *
   * @param manager the parent MasterLicensesManager.
   */
  MasterLicensesManagerAddListener(MasterLicensesManager manager) {
    this.manager = manager;
  }

  /**
   * Forwards the event to the MasterLicensesManager.
   *
   * @param event the ActionEvent that was performed.
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    MasterLicensesManager.handleAdd(manager, event);
  }
}
