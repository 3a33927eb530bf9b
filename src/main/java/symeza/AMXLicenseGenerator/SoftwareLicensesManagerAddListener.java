package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicensesManagerAddListener</code> provides the
 * ActionListener of the Add button of the SoftwareLicensesManager.
 */
final class SoftwareLicensesManagerAddListener implements java.awt.event.ActionListener {

  private SoftwareLicensesManager manager;

  /**
   * Default constructor for this class.
   *
   * @param manager the parent SoftwareLicensesManager.
   */
  SoftwareLicensesManagerAddListener(SoftwareLicensesManager manager) {
    this.manager = manager;
  }

  /**
   * Forwards the event to the SoftwareLicensesManager.
   *
   * @param event the ActionEvent that was performed.
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Events from the registering component go unchanged to handleAdd together with the manager
    // given to the constructor.
    SoftwareLicensesManager.handleAdd(manager, event);
  }
}
