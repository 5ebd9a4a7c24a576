/*
 * Runs push registration in two steps: the background step stores the registration token on the
 * home activity, and the main-thread step then starts FetchProfileTask and keeps it in the
 * activity's profileTask field, after the token was stored or the attempt failed.
 */
package app.andro.client.rc.activity;

import ak.andro.util.DialogUtils;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Gets a push registration token off the main thread, then starts the profile fetch that
 * registers the user with the server.
 */
class GcmRegisterTask extends AsyncTask<Void, Void, Void> {
        final AppHomeActivity activity;

        GcmRegisterTask(AppHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A failed registration is only logged; token stays null and the profile is still
            // fetched.
            try {
                // The client is created once and kept on the activity, so a later run reuses it.
                if (activity.gcm == null) {
                    activity.gcm = GoogleCloudMessaging.getInstance(activity);
                }
                // The project configures no sender id, so none is passed.
                activity.token = activity.gcm.register();
            } catch (Exception e) {
                DialogUtils.logError(getClass(), "GCM register", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            activity.profileTask = new FetchProfileTask(activity);
            activity.profileTask.execute();
        }
    }
