/*
 * Stand-in for the licensing server (licensing.example), which cannot be had here.
 * It is not the real server: it answers every request with {"result":-6} (a refusal),
 * so it never activates a licence or sends a recovery file, and it refuses https tunnels.
 * It prints each request's path and form fields.
 *
 * Start: java stubs/LicenseServer.java PORT   (listens on 127.0.0.1 only)
 * Point the program at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
 * (and -Dhttps.proxyHost/-Dhttps.proxyPort for the https request, which is refused).
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class LicenseServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))) {
            System.out.println("Licensing server stand-in listening on 127.0.0.1:" + port);
            while (true) {
                try (Socket socket = server.accept()) {
                    answer(socket);
                } catch (Exception ex) {
                    System.out.println("request failed: " + ex);
                }
            }
        }
    }

    private static void answer(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = in.readLine();
        if (requestLine == null) {
            return;
        }
        int length = 0;
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            if (header.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        String[] parts = requestLine.split(" ");
        OutputStream out = socket.getOutputStream();
        if ("CONNECT".equals(parts[0])) {
            System.out.println("CONNECT " + parts[1] + " refused");
            out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            return;
        }
        char[] body = new char[length];
        int read = 0;
        while (read < length) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        String path = parts[1].replaceFirst("^https?://[^/]*", "");
        System.out.println(parts[0] + " " + path);
        for (String field : new String(body, 0, read).split("&")) {
            if (!field.isEmpty()) {
                System.out.println("  " + URLDecoder.decode(field, StandardCharsets.UTF_8));
            }
        }
        byte[] reply = "{\"result\":-6}".getBytes(StandardCharsets.ISO_8859_1);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + reply.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply);
        out.flush();
        System.out.flush();
    }
}
