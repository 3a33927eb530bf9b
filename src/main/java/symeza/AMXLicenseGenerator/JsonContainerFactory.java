package symeza.AMXLicenseGenerator;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;

/**
 * The <code>JsonContainerFactory</code> class is used when parsing JSON with
 * ContainerFactory by simple JSONParser in the LicenseWebClient.
 */
final class JsonContainerFactory implements ContainerFactory {

  /**
   * The <code>JsonContainerFactory</code> constructor.
   *
   * @param client the originating LicenseWebClient.
   */
  JsonContainerFactory(LicenseWebClient client) {
  }

  /**
   * The <code>createObjectContainer</code> method is called by the JSONParser
   * for each JSON object it parses.
   *
   * @return an insertion-ordered Map used to contain the JSON object.
   */
  @Override
  public final Map createObjectContainer() {
    // Insertion order keeps object keys in the order they appeared in the JSON text.
    return new LinkedHashMap();
  }

  /**
   * The <code>creatArrayContainer</code> method is called by the JSONParser
   * for each JSON array it parses.
   *
   * @return a List Object used to store the JSON array.
   */
  @Override
  public final List creatArrayContainer() {
    // The misspelt name matches the ContainerFactory interface method; renaming it would stop it
    // from being called.
    return new LinkedList();
  }

}
