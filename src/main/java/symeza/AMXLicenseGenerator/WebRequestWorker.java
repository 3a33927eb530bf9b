package symeza.AMXLicenseGenerator;

import java.util.Map;

import javax.swing.SwingWorker;

/**
 * The <code>WebRequestWorker</code> class performs the web requests as a
 * SwingWorker.
 */
final class WebRequestWorker extends SwingWorker<Object, Object> {

  private WebServiceLoader loader;

  /**
   * Default and only constructor for this class.
   *
   * @param loader the WebServiceLoader whose POST request is performed and
   * which receives the result.
   */
  WebRequestWorker(WebServiceLoader loader) {
    this.loader = loader;
  }

  @Override
  public final void done() {
    // Runs on the event thread after completion or cancel; hiding the modal dialog returns control
    // to whoever called setVisible(true).
    loader.setVisible(false);
  }

  @Override
  public final Object doInBackground() {
    LicenseWebClient client = LicenseWebClient.getInstance();
    // Blocks this background thread, not the event thread, while the POST is in progress.
    Map jsonMap = client.postRequest(loader.url, loader.postData);
    // The "result" entry must be a JSON integer, because the cast unboxes it from Long.
    loader.result = (long) jsonMap.get("result");
    return null;
  }
}
