/*
 * Shows a modal dialog with an indeterminate progress bar and a Cancel button while one POST
 * request runs. The constructor that takes a url turns the TreeMap into a key=value&... body
 * through LicenseWebClient. initComponents registers an opened listener, so the request starts
 * only once the dialog is visible. The request runs on a WebRequestWorker, which reads url and
 * postData, writes result, and hides the dialog when done. Callers show the dialog, which blocks
 * because it is modal, and then read getResult.
 */
package symeza.AMXLicenseGenerator;

import java.util.TreeMap;

/**
 * The <code>WebServiceLoader</code> performs a POST request in background.
 */
public class WebServiceLoader extends javax.swing.JDialog {

  /**
   * Package-private so WebRequestWorker can read url and postData and assign result directly.
   */
  String url = null;
  String postData = null;
  /**
   * -999 remains when the worker never assigns a result. The worker assigns only after postRequest
   * returns, and LicenseWebClient reports its own failures as -100, -101 or -102.
   */
  long result = -999;

  /**
   * Assigned by the opened listener on windowOpened and null before that; the Cancel listener
   * dereferences it.
   */
  WebRequestWorker worker;

  /**
   * Creates new form WebServiceLoader.
   */
  public WebServiceLoader(java.awt.Frame parent, boolean modal) {
    // The modal argument is ignored; the dialog is always modal.
    super(parent, true);
    initComponents();
  }

  /**
   * Creates a WebServiceLoader that posts the given parameters to the given
   * url.
   *
   */
  public WebServiceLoader(java.awt.Frame parent, String url, TreeMap postParams) {
    // The parent argument is ignored, so the dialog has no owner frame. Being modal,
    // setVisible(true) blocks the caller until the worker hides the dialog.
    super((java.awt.Frame) null, true);
    initComponents();
    LicenseWebClient client = LicenseWebClient.getInstance();
    this.url = url;
    // Keys come out in TreeMap order with values cast to String and not encoded, so {b=2, a=1}
    // gives "a=1&b=2". An empty map makes substring(0, -1) throw.
    String query = client.buildQueryString(postParams);
    this.postData = query;
  }

  /**
   * Initialises the GUI Components.
   */
  private void initComponents() {

    progressBar = new javax.swing.JProgressBar();
    messageLabel = new javax.swing.JLabel();
    cancelButton = new javax.swing.JButton();

    // Closing from the title bar disposes the dialog without calling the worker's cancel.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Connecting");
    // Creating and starting the worker in windowOpened means the request begins only after the
    // dialog is on screen.
    addWindowListener(new WebServiceLoaderOpenedListener(this));

    progressBar.setIndeterminate(true);

    messageLabel.setText("Connecting to server, please wait.");

    cancelButton.setText("Cancel");
    // Cancel calls worker.cancel(true), which interrupts the background thread; SwingWorker then
    // runs done, which hides the dialog.
    cancelButton.addActionListener(new WebServiceLoaderCancelListener(this));

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                    .addContainerGap()
                                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(messageLabel)
                                            .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(layout.createSequentialGroup()
                                    .addGap(58, 58, 58)
                                    .addComponent(cancelButton)))
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(messageLabel)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cancelButton)
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    pack();
    // A null argument centres the dialog on the screen.
    setLocationRelativeTo(null);
  }

  /**
   * Returns the result code of the POST request.
   *
   * @return the result code of the POST request.
   */
  public final long getResult() {
    // Meaningful only after the modal setVisible(true) has returned; otherwise it may still be
    // -999.
    return result;
  }

  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    /* Set the Nimbus look and feel */
    //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
    /*
     * If Nimbus is not available, stay with the default look and feel.
     */
    try {
      // Nimbus is picked by name if installed; otherwise the default look and feel stays.
      for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
        if ("Nimbus".equals(info.getName())) {
          javax.swing.UIManager.setLookAndFeel(info.getClassName());
          break;
        }
      }
    } catch (ClassNotFoundException ex) {
      AppLogger.getLogger(WebServiceLoader.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (InstantiationException ex) {
      AppLogger.getLogger(WebServiceLoader.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
      AppLogger.getLogger(WebServiceLoader.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (javax.swing.UnsupportedLookAndFeelException ex) {
      AppLogger.getLogger(WebServiceLoader.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    }
    //</editor-fold>

    /* Create and display the dialog */
    java.awt.EventQueue.invokeLater(new WebServiceLoaderLauncher());
  }

  // Variables declaration - do not modify
  private javax.swing.JButton cancelButton;
  private javax.swing.JLabel messageLabel;
  private javax.swing.JProgressBar progressBar;
  // End of variables declaration
}
