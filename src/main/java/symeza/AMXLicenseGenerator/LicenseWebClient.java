package symeza.AMXLicenseGenerator;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * The <code>LicenseWebClient</code> class performs the web requests (POST) by
 * using a Singleton pattern.
 */
public class LicenseWebClient {

  /**
   * The single instance of the LicenseWebClient.
   */
  private static LicenseWebClient instance = null;

  /**
   * Private constructor of the singleton.
   */
  private LicenseWebClient() {
    super();
  }

  /**
   * Singleton method to get the instance of the LicenseWebClient.
   *
   * @return the instance of the LicenseWebClient.
   */
  public static LicenseWebClient getInstance() {
    // Created on the first call; every later caller shares the same instance.
    if (instance == null) {
      instance = new LicenseWebClient();
    }
    return instance;
  }

  /**
   * Builds the basic query for POST request.
   *
   * @param postParams the data values being posted.
   * @return the query string to be used with the url for the POST request.
   */
  public static String buildQueryString(TreeMap postParams) {
    // Keys come out in TreeMap order and values are cast to String. For example {b=2, a=1} gives
    // "a=1&b=2".
    String query = "";
    Set keys = postParams.keySet();
    for (Object key : keys) {
      query += key + "=" + (String) postParams.get(key) + "&";
    }
    // Drops the trailing '&'. An empty map leaves "" here, and substring(0, -1) then throws, so at
    // least one entry is required.
    query = query.substring(0, query.length() - 1);
    return query;
  }

  /**
   * Performs a Web Post with java.net.HttpURLConnection.
   *
   * @param urlString - The URL server address
   * @param postParams - The parameters to be POSTED
   * @return The response data as a parsed Map
   */
  public final Map postRequest(String urlString, String postParams) {
    // Stays null when the response is not valid JSON; the catch blocks below replace it with a map
    // holding only a negative "result".
    Map jsonObj = null;
    HttpURLConnection connection;
    try {

      URL obj = new URL(urlString);
      connection = (HttpURLConnection) obj.openConnection();

      //add header
      connection.setRequestMethod("POST");
      connection.setRequestProperty("User-Agent", "Mozilla/5.0");
      connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

      //send request
      connection.setDoOutput(true);
      DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
      // writeBytes keeps only the low byte of each char, so postParams should contain only ASCII
      // characters.
      wr.writeBytes(postParams);
      wr.flush();
      wr.close();

      //get response
      connection.getResponseCode();
      // The response code call above sends the request. For an error status, getInputStream throws
      // an IOException, which leads to -102.
      BufferedReader in = new BufferedReader(
              new InputStreamReader(connection.getInputStream()));
      String inputLine;
      StringBuffer response = new StringBuffer();

      while ((inputLine = in.readLine()) != null) {
        response.append(inputLine);
      }
      in.close();

      // JSON Simple
      String jsonString = response.toString();

      JSONParser parser = new JSONParser();
      ContainerFactory containerFactory = new JsonContainerFactory(this);
      try {
        // The container factory makes objects LinkedHashMaps, so keys keep their order from the
        // response.
        jsonObj = (Map) parser.parse(jsonString, containerFactory);
      } catch (ParseException ex) {
        AppLogger.getLogger(LicenseWebClient.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
      }

      JSONValue.parse(jsonString);
    } catch (MalformedURLException malformedURLException) {
      // MalformedURLException and ProtocolException are both IOExceptions, so they must be caught
      // before the IOException branch to get their own codes.
      AppLogger.getLogger(LicenseWebClient.class.getName()).log(java.util.logging.Level.SEVERE, null, malformedURLException);
      JSONObject postMap = new JSONObject();
      // Boxed as Long, the same type json-simple uses for integers, so readers can unbox any
      // "result" the same way.
      postMap.put("result", (long)-100);
      jsonObj = postMap;
    } catch (ProtocolException protocolException) {
      AppLogger.getLogger(LicenseWebClient.class.getName()).log(java.util.logging.Level.SEVERE, null, protocolException);
      JSONObject postMap = new JSONObject();
      postMap.put("result", (long)-101);
      jsonObj = postMap;
    } catch (IOException ioException) {
      AppLogger.getLogger(LicenseWebClient.class.getName()).log(java.util.logging.Level.SEVERE, null, ioException);
      JSONObject postMap = new JSONObject();
      postMap.put("result", (long)-102);
      jsonObj = postMap;
    }	
		
    // Returns either the parsed response, an error map with result -100, -101 or -102, or null
    // after a parse failure.
    return jsonObj;
  }

}
