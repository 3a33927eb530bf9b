package symeza.AMXLicenseGenerator;

/**
 * The <code>SoftwareLicenseWindowListener</code> provides a WindowListener for
 * the SoftwareLicenseDialog.
 */
final class SoftwareLicenseWindowListener extends java.awt.event.WindowAdapter {

  private SoftwareLicenseDialog dialog;

  /**
   * Default constructor for this class.
   *
   * @param dialog the originating SoftwareLicenseDialog window.
   */
  SoftwareLicenseWindowListener(SoftwareLicenseDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Overrides the windowClosing method and forwards the event to the
   * SoftwareLicenseDialog.
   *
   * @param event the WindowEvent raised by closing the GUI.
   */
  @Override
  public final void windowClosing(java.awt.event.WindowEvent event) {
    // A user close request on the dialog is passed to formWindowClosing, which decides what happens on
    // closing.
    dialog.formWindowClosing(event);
  }

  /**
   * Overrides the windowOpened method and forwards the event to the
   * SoftwareLicenseDialog.
   *
   * @param event the WindowEvent raised by opening the GUI.
   */
  @Override
  public final void windowOpened(java.awt.event.WindowEvent event) {
    // The first showing of the dialog is passed to formWindowOpened with the dialog given to the
    // constructor.
    dialog.formWindowOpened(event);
  }
}
