/*
 * Registers the user with the app's server. doInBackground calls RemoteApi.registerUser with the
 * activity's context and token and five strings from the caller, and keeps the returned text.
 * onPostExecute hands that text to AppHomeActivity.handleRegisterResponse on the UI thread.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.net.RemoteApi;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

@SuppressLint("NewApi")
    class RegisterUserTask extends AsyncTask<String, Void, Void> {
        /**
         * Written on the worker thread and read in onPostExecute, whose parameter of the same name
         * shadows it; hence this.result there.
         */
        String result = null;
        final AppHomeActivity activity;

        RegisterUserTask(AppHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // params must hold at least five values, in registerUser's order; fewer throws
            // ArrayIndexOutOfBoundsException.
            result = RemoteApi.registerUser(activity.context, params[0], activity.token, params[1], params[2], params[3], params[4]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // After cancellation the response is dropped and handleRegisterResponse never runs.
            if (isCancelled())
                return;
            activity.handleRegisterResponse(this.result);
        }
    }
