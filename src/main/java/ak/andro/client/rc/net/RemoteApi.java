/*
 * Makes two blocking HTTP calls to the backend controller. Each call sets the shared static
 * currentPath and appends it to baseUrl to form the URL. It then reads the whole response body
 * into lastResponse and returns it. Any exception, including an error status, sets lastResponse to
 * null and logs under a tag built from the path.
 */
package ak.andro.client.rc.net;

import ak.andro.client.rc.R;
import ak.andro.util.DialogUtils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteApi {

	private static String baseUrl = "https://backend.example/api/RCClientController/";
	/**
	 * Overwritten at the start of each call. It is used both in the URL and in the log tag.
	 */
	private static String currentPath;
	/**
	 * Holds the body of the most recent call, or null after a failed one.
	 */
	private static String lastResponse = null;

	public static String checkForUpdate(Context ctx) {
		currentPath = "CheckForUpdate/";
		// The resource string is appended as the last path segment of the GET URL.
		String versionNo = ctx.getResources().getString(R.string.check_for_version);
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(baseUrl + currentPath + versionNo);
			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Accept", "text/json");
			InputStream in = urlConnection.getInputStream();

			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuilder sBuilder = new StringBuilder();
			String line = "";
			// readLine strips line terminators, so a body spread over several lines is joined with
			// no separator.
			while ((line = reader.readLine()) != null) {
				sBuilder.append(line);
			}
			lastResponse = sBuilder.toString();
			in.close();
		} catch (Exception ex) {
			lastResponse = null;
			Log.e(currentPath + " Ex", ex.toString());
		} finally {
			// Runs on both the success and failure paths, releasing the connection either way.
			if (urlConnection != null) {
				urlConnection.disconnect();

			}
		}
		return lastResponse;
	}

	/**
	 * Posts the six profile fields as a JSON object and returns the raw response body, or null on
	 * failure.
	 */
	public static String registerUser(Context ctx, String fbId, String notificationId, String firstName, String lastName, String email, String photo) {
		currentPath = "RegisterUser/";
		JSONObject json = new JSONObject();
		try {
			// For org.json, putting a null value removes the key, so null arguments are left out
			// of the body.
			json.put("fbId", fbId);
			json.put("notificationId", notificationId);
			json.put("firstName", firstName);
			json.put("lastName", lastName);
			json.put("email", email);
			json.put("photo", photo);
		} catch (JSONException e) {
			DialogUtils.logError(ctx.getClass(), "Register JSONException", e.toString());
		}
		DialogUtils.logError(ctx.getClass(), "Register JSON", json.toString());
		HttpURLConnection connection = null;
		try {
			URL urlToRequest = new URL(baseUrl + currentPath);
			connection = (HttpURLConnection) urlToRequest.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// A redirect status is not followed, and its body is returned as the result.
			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
			connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
			DataOutputStream writer = new DataOutputStream(connection.getOutputStream());
			// getBytes uses the platform default charset, which on Android is UTF-8, matching the
			// Content-Type header.
			writer.write(json.toString().getBytes());
			writer.flush();

			// Asking for the input stream completes the request and blocks until the response
			// arrives.
			InputStream in = connection.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuilder sBuilder = new StringBuilder();
			String line = "";
			while ((line = reader.readLine()) != null) {
				sBuilder.append(line);
			}
			lastResponse = sBuilder.toString();
			writer.close();
			in.close();
		} catch (Exception ex) {
			lastResponse = null;
			Log.e(currentPath + " Ex", ex.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return lastResponse;
	}
}
