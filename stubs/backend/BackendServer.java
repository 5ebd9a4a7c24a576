// Stand-in for the app's own backend server (RegisterUser, CheckForUpdate, PostInstallLog).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's own backend (http(s)://backend.example/api/RCClientController/):
 * RegisterUser, CheckForUpdate and PostInstallLog, kept in memory. It listens on 127.0.0.1 and
 * start() points the JVM's http.proxyHost/http.proxyPort at it, so the app's plain-HTTP requests
 * reach it with their full URL. https.proxyHost/https.proxyPort point at a small CONNECT proxy that
 * joins HTTPS requests for backend.example to the same backend over TLS, with a certificate for
 * backend.example that keytool makes once per JVM and that the JVM's default HTTPS socket factory
 * is set to trust. Anything else (e.g. a Graph picture the Graph stand-in has no file for) gets
 * 404, over HTTP or HTTPS, so nothing leaves the machine.
 * Setting: system property backend.newestVersion, the newest app version (unset = none newer).
 */
public class BackendServer {

    private static final String BASE = "/api/RCClientController/";
    private static HttpServer server;
    private static HttpsServer secureServer;
    private static ServerSocket tunnel;
    private static final Map<String, JSONObject> users = new LinkedHashMap<>();
    private static final List<JSONObject> installLogs = new ArrayList<>();

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
            SSLContext tls = tls();
            secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            secureServer.setHttpsConfigurator(new HttpsConfigurator(tls));
            secureServer.createContext("/", BackendServer::handle);
            secureServer.start();
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            daemon(BackendServer::acceptTunnels);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    /**
     * The TLS key and certificate for backend.example, made with the JDK's keytool once per JVM
     * (the file that system property backend.keystore then names), in a context that trusts them.
     */
    private static SSLContext tls() throws IOException {
        char[] password = "backend".toCharArray();
        String path = System.getProperty("backend.keystore");
        try {
            if (path == null) {
                File store = File.createTempFile("backend", ".p12");
                store.delete();
                store.deleteOnExit();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                        "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "backend",
                        "-alias", "backend", "-keyalg", "RSA", "-dname", "CN=backend.example",
                        "-ext", "SAN=dns:backend.example", "-validity", "7").redirectErrorStream(true).start();
                keytool.getInputStream().readAllBytes();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool could not make the backend's certificate");
                }
                path = store.getPath();
                System.setProperty("backend.keystore", path);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(path)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trustManagers.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return tls;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
    }

    private static void acceptTunnels() {
        while (true) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> connect(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Joins a CONNECT to backend.example to the HTTPS server; any other request gets 404. */
    private static void connect(Socket client) {
        try (Socket app = client) {
            InputStream in = app.getInputStream();
            OutputStream out = app.getOutputStream();
            String request = line(in);
            while (!line(in).isEmpty()) {
                // The request's headers are not needed.
            }
            if (!request.startsWith("CONNECT backend.example:")) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket backend = new Socket("127.0.0.1", secureServer.getAddress().getPort())) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                daemon(() -> {
                    try {
                        in.transferTo(backend.getOutputStream());
                        backend.shutdownOutput();
                    } catch (IOException e) {
                        // Either side closed the connection.
                    }
                });
                backend.getInputStream().transferTo(out);
            }
        } catch (IOException e) {
            // Either side closed the connection.
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** Registered users (the request bodies plus their UserId), in order of registration. */
    public static synchronized List<JSONObject> users() {
        return new ArrayList<>(users.values());
    }

    /** Install-log entries as posted. */
    public static synchronized List<JSONObject> installLogs() {
        return new ArrayList<>(installLogs);
    }

    public static synchronized void reset() {
        users.clear();
        installLogs.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer = null;
        try {
            if (path.startsWith(BASE + "CheckForUpdate/")) {
                answer = checkForUpdate(path.substring((BASE + "CheckForUpdate/").length()));
            } else if (path.equals(BASE + "RegisterUser/") && exchange.getRequestMethod().equals("POST")) {
                answer = registerUser(new JSONObject(body));
            } else if (path.equals(BASE + "PostInstallLog/") && exchange.getRequestMethod().equals("POST")) {
                answer = postInstallLog(new JSONObject(body));
            }
        } catch (JSONException e) {
            answer = null;
        }
        byte[] bytes = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String checkForUpdate(String asked) throws JSONException {
        String newest = System.getProperty("backend.newestVersion");
        JSONObject answer = new JSONObject();
        if (newest != null && compareVersions(newest, asked) > 0) {
            answer.put("ResponseCode", "101");
            answer.put("ResponseMessage", "Version " + newest + " is available. Update now to get the latest.");
        } else {
            answer.put("ResponseCode", "100");
        }
        return answer.toString();
    }

    static synchronized String registerUser(JSONObject user) throws JSONException {
        String fbId = user.optString("fbId");
        JSONObject known = users.get(fbId);
        int userId = known != null ? known.getInt("UserId") : users.size() + 1;
        user.put("UserId", userId);
        users.put(fbId, user);
        JSONObject data = new JSONObject().put("Status", "100").put("UserId", userId);
        return new JSONObject().put("Data", new JSONArray().put(data)).toString();
    }

    static synchronized String postInstallLog(JSONObject entry) throws JSONException {
        installLogs.add(entry);
        return new JSONObject().put("ResponseCode", "100").toString();
    }

    /** Compares dotted versions part by part as numbers ("2.10" is newer than "2.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
