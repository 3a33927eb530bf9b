package symeza.AMXLicenseGenerator;

/**
 * The <code>MasterLicensesManagerEditListener</code> provides the
 * ActionListener of the Edit button of the MasterLicensesManager.
 */
final class MasterLicensesManagerEditListener implements java.awt.event.ActionListener {

  private MasterLicensesManager manager;

  /**
   * Default constructor for this class.
   *
   * @param manager the parent MasterLicensesManager.
   */
  MasterLicensesManagerEditListener(MasterLicensesManager manager) {
    this.manager = manager;
  }

  /**
   * Forwards the event to the MasterLicensesManager.
   *
   * @param event the ActionEvent that was performed.
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    MasterLicensesManager.handleEdit(manager, event);
  }
}
