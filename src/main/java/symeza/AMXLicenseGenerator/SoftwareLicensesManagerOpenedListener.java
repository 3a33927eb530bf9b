package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicensesManagerOpenedListener</code> provides the
 * WindowListener used at the opening of the SoftwareLicensesManager dialog.
 */
final class SoftwareLicensesManagerOpenedListener extends java.awt.event.WindowAdapter {

  private SoftwareLicensesManager manager;

  /**
   * Default constructor for this class.
   *
   * @param manager the originating SoftwareLicensesManager.
   */
  SoftwareLicensesManagerOpenedListener(SoftwareLicensesManager manager) {
    this.manager = manager;
  }

  /**
   * Overrides the windowOpened method from the WindowAdapter and forwards the
   * event to the SoftwareLicensesManager.
   *
   * @param event the WindowEvent raised by opening the GUI.
   */
  @Override
  public final void windowOpened(java.awt.event.WindowEvent event) {
    // Called when the manager window is first shown; the event goes unchanged to handleWindowOpened with
    // the stored manager.
    SoftwareLicensesManager.handleWindowOpened(manager, event);
  }

}
