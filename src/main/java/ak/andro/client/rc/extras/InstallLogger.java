/*
 * Reports an install to a backend once. sendInstallLog asks InstallTracker whether the install is
 * already recorded. If it is not, it starts InstallLogTask, which calls postInstallLog in the
 * background to POST a JSON body with app name, version, platform and identity, then records
 * success from the reply. The constructor takes the version from the app_version resource, sets
 * the platform to ANDROID, and builds the tracker from the same values. endpointPath and
 * lastResponse are static, so every instance and thread shares them.
 */
package ak.andro.client.rc.extras;

import ak.andro.client.rc.R;
import ak.andro.prefs.InstallTracker;
import ak.andro.util.DialogUtils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallLogger {

    private static String baseUrl = "http://backend.example/api/RCClientController/";
    private static String endpointPath;
    /**
     * Static and shared by all instances; holds the last call's response body, null if it failed.
     */
    private static String lastResponse = null;
    InstallTracker statusChecker = null;
    String appName;
    String appVersion;
    String appPlatform;
    Context context;

    public InstallLogger(Context context, String appName) {
        this.context = context;
        this.appName = appName;
        this.appVersion = context.getString(R.string.app_version);
        this.appPlatform = "ANDROID";
        this.statusChecker = new InstallTracker(context, this.appName, this.appVersion, this.appPlatform);
    }

    /**
     * Blocking network call, so it must run off the main thread (InstallLogTask provides this);
     * Android rejects network access on the main thread.
     */
    final String postInstallLog(String appName, String appVersion, String appPlatform, String appIdentity) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appName", appName);
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("appPlatform", appPlatform);
            jsonObject.put("appIdentity",  appIdentity);
        } catch(JSONException e) {
            DialogUtils.logError(getClass(), "JSONException", e.toString());
        }

        endpointPath = "PostInstallLog/";
        String targetUrl = baseUrl + endpointPath;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(targetUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            // Redirects are not followed, so the body of a redirect reply is read as the response.
            urlConnection.setInstanceFollowRedirects( false );
            urlConnection.setRequestMethod( "POST" );
            urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            urlConnection.setRequestProperty("X-Requested-With", "XMLHttpRequest");

            OutputStream out = new DataOutputStream(urlConnection.getOutputStream());

            // getBytes uses the platform default charset, which is UTF-8 on Android and matches
            // the declared content type.
            out.write(jsonObject.toString().getBytes());
            out.flush();

            // Reading the input stream sends the request and waits for the reply; an HTTP error
            // status makes it throw, which takes the catch path.
            InputStream in = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line breaks, so a multi-line body is joined into one line.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            lastResponse = sb.toString();

            out.close();
            in.close();

        } catch(Exception ex) {
            // Any failure resets the shared value to null, so an earlier success is not returned.
            lastResponse = null;
            Log.e(endpointPath + " Ex", ex.toString());
        } finally {
            if(urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // If this request failed, null is returned.
        return lastResponse;
    }

    /**
     * Does nothing once the tracker says the install is logged; otherwise each call starts a new
     * task, so two calls made before the first reply both post.
     */
    public void sendInstallLog(String appIdentity) {
        if (this.statusChecker != null && !this.statusChecker.isInstallLogged()) {
            new InstallLogTask(this).execute(new String[]{this.appName, this.appVersion, this.appPlatform, appIdentity});
        }
    }
}
