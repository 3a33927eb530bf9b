package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicensesManagerSecondActionListener</code> provides the
 * second ActionListener for the SoftwareLicensesManager.
 */
final class SoftwareLicensesManagerSecondActionListener implements java.awt.event.ActionListener {

  private SoftwareLicensesManager manager;

  /**
   * Default constructor for this class.
   *
   * @param manager the parent SoftwareLicensesManager.
   */
  SoftwareLicensesManagerSecondActionListener(SoftwareLicensesManager manager) {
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
