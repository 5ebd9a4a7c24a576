/*
 * Checks for an app update. doInBackground delegates to fetchUpdate, which calls
 * RemoteApi.checkForUpdate off the UI thread and keeps the text in json. onPostExecute delegates
 * to showUpdate, which passes json to AppHomeActivity.checkForUpdate.
 */
package app.andro.client.rc.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import ak.andro.client.rc.net.RemoteApi;

/**
 * Checks for an app update in the background and hands the raw result to the activity.
 */
@SuppressLint("NewApi")
class UpdateCheckTask extends AsyncTask<String, String, Void> {
    final AppHomeActivity activity;
    /**
     * Written on the worker thread and read on the UI thread after doInBackground returns.
     */
    String json = null;

    UpdateCheckTask(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    protected Void fetchUpdate(String... params) {
        json = RemoteApi.checkForUpdate(activity.context);
        return null;
    }

    protected void showUpdate(Void v) {
        // A cancelled task skips the update check.
        if (!isCancelled()) {
            activity.checkForUpdate(json);
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        return fetchUpdate(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        showUpdate(v);
    }
}
