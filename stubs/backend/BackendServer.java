// Stand-in for the app's own backend server (RegisterUser, CheckForUpdate, PostInstallLog).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's own backend (http://backend.example/api/RCClientController/):
 * RegisterUser, CheckForUpdate and PostInstallLog, kept in memory. It listens on 127.0.0.1 and
 * start() points the JVM's http.proxyHost/http.proxyPort at it, so the app's plain-HTTP requests
 * reach it with their full URL. Anything else (e.g. a Graph picture the Graph stand-in has no file
 * for) gets 404; https.proxyHost points there too, so such HTTPS requests fail here instead of
 * leaving the machine.
 * Setting: system property backend.newestVersion, the newest app version (unset = none newer).
 */
public class BackendServer {

    private static final String BASE = "/api/RCClientController/";
    private static HttpServer server;
    private static final Map<String, JSONObject> users = new LinkedHashMap<>();
    private static final List<JSONObject> installLogs = new ArrayList<>();

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getAddress().getPort()));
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
