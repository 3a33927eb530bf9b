package symeza.AMXLicenseGenerator;

/**
 * The <code>ManagerWindowListener</code> hands the opening of the
 * ApplicationsManager dialog to its static handler.
 */
final class ManagerWindowListener extends java.awt.event.WindowAdapter {

  private ApplicationsManager manager;

  ManagerWindowListener(ApplicationsManager manager) {
    this.manager = manager;
  }

  @Override
  public final void windowOpened(java.awt.event.WindowEvent event) {
    ApplicationsManager.onWindowEvent(manager, event);
  }
}
