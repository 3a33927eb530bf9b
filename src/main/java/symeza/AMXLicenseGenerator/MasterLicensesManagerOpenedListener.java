package symeza.AMXLicenseGenerator;

/**
 * The <code>MasterLicensesManagerOpenedListener</code> provides the
 * WindowListener used at the opening of the MasterLicensesManager dialog.
 */
final class MasterLicensesManagerOpenedListener extends java.awt.event.WindowAdapter {

  private MasterLicensesManager manager;

  /**
   * Default constructor for this class.
   *
   * @param manager the parent MasterLicensesManager.
   */
  MasterLicensesManagerOpenedListener(MasterLicensesManager manager) {
    this.manager = manager;
  }

  /**
   * Forwards the event to the MasterLicensesManager.
   *
   * @param event the WindowEvent raised by opening the GUI.
   */
  @Override
  public final void windowOpened(java.awt.event.WindowEvent event) {
    MasterLicensesManager.handleWindowOpened(manager, event);
  }
}
