package symeza.AMXLicenseGenerator;

/**
 * The <code>MasterLicensesManagerSecondActionListener</code> provides the
 * second ActionListener (Edit) for the MasterLicensesManager.
 */
final class MasterLicensesManagerSecondActionListener implements java.awt.event.ActionListener {

  private MasterLicensesManager manager;

  /**
   * Default constructor for this class.
   *
   * @param manager the parent MasterLicensesManager.
   */
  MasterLicensesManagerSecondActionListener(MasterLicensesManager manager) {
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
