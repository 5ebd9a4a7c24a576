/*
 * Runs InstallLogger.postInstallLog off the main thread. Back on the main thread, it marks the
 * install as logged when the JSON reply has ResponseCode "100", so later sendInstallLog calls skip
 * the request. The parameters are four strings in this order: app name, version, platform,
 * identity.
 */
package ak.andro.client.rc.extras;

import ak.andro.util.DialogUtils;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class InstallLogTask extends AsyncTask {
    final InstallLogger owner;

    InstallLogTask(InstallLogger owner) {
        super();
        this.owner = owner;
    }

    /**
     * Fewer than four params throws ArrayIndexOutOfBoundsException.
     */
    protected String requestLog(String... params) {
        return owner.postInstallLog(params[0], params[1], params[2], params[3]);
    }

    /**
     * A null result from a failed request, or any other code, leaves the install unlogged, so the
     * next sendInstallLog tries again; malformed JSON is only logged.
     */
    protected void handleLogResponse(String result) {
        if (owner.statusChecker != null && result != null) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.has("ResponseCode") && object.getString("ResponseCode").equals("100")) {
                    owner.statusChecker.saveInstallLogged("100");
                }
            } catch (JSONException e) {
                DialogUtils.logError(this.getClass(), "UpdateRecord JSONException", e.toString());
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because sendInstallLog passes a String[], which the varargs call uses as
        // the array itself.
        return requestLog((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleLogResponse((String) result);
    }
}
