package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicensesManagerActivateListener</code> provides the
 * ActionListener of the Activate button of the SoftwareLicensesManager.
 */
final class SoftwareLicensesManagerActivateListener implements java.awt.event.ActionListener {

  private SoftwareLicensesManager manager;

  /**
   * Default constructor for this class.
   *
   * @param manager the parent SoftwareLicensesManager.
   */
  SoftwareLicensesManagerActivateListener(SoftwareLicensesManager manager) {
    this.manager = manager;
  }

  /**
   * Forwards the event to the SoftwareLicensesManager.
   *
   * @param event the ActionEvent that was performed.
   */
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent event) {
    // Events from the registering component go unchanged to handleActivate together with the manager
    // given to the constructor.
    SoftwareLicensesManager.handleActivate(manager, event);
  }
}
