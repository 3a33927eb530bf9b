package symeza.AMXLicenseGenerator;

/**
 * The <code>MasterLicensesManagerFirstActionListener</code> provides the
 * first ActionListener (Add) for the MasterLicensesManager.
 */
final class MasterLicensesManagerFirstActionListener implements java.awt.event.ActionListener {

  private MasterLicensesManager manager;

  /**
   * Default constructor for this class.
   *
   * @param manager the parent MasterLicensesManager.
   */
  MasterLicensesManagerFirstActionListener(MasterLicensesManager manager) {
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
