package symeza.AMXLicenseGenerator;

/**
 * The <code>AMXLicenseGeneratorOpenedListener</code> is a WindowListener which
 * is invoked when the GUI window is being opened.
 */
final class AMXLicenseGeneratorOpenedListener extends java.awt.event.WindowAdapter {

  private AMXLicenseGeneratorUI ui;

  /**
   * Default class constructor.
   *
   * @param ui the AMXLicenseGeneratorUI corresponding object.
   */
  AMXLicenseGeneratorOpenedListener(AMXLicenseGeneratorUI ui) {
    this.ui = ui;
  }

  /**
   * Overrides the windowOpened method from WindowAdapter and forwards the
   * event to the AMXLicenseGeneratorUI.
   *
   * @param event the WindowEvent triggered after the GUI has been opened.
   */
  @Override
  public final void windowOpened(java.awt.event.WindowEvent event) {
    // Called when the window is first shown; the event is passed unchanged to onWindowOpened together
    // with the stored UI.
    AMXLicenseGeneratorUI.onWindowOpened(ui, event);
  }
}
