package symeza.AMXLicenseGenerator;

/**
 * The <code>RequestActivationKeyLauncher</code> class shows a
 * RequestActivationKeyDialog that exits the application when closed.
 */
final class RequestActivationKeyLauncher implements Runnable {

  @Override
  public final void run() {
    // The new JFrame only serves as owner; closing the dialog ends the program through the exit
    // listener.
    RequestActivationKeyDialog dialog = new RequestActivationKeyDialog(new javax.swing.JFrame(), true);
    dialog.addWindowListener(new RequestActivationKeyExitListener(this));
    dialog.setVisible(true);
  }
}
