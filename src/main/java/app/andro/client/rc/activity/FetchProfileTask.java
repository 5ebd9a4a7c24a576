/*
 * Fetches the signed-in user's id, names and email from the Graph /me endpoint in the background.
 * The callback stores the reply text in response, which is passed to the home screen's
 * bindUserDetails, null on failure, unless the task was cancelled.
 */
package app.andro.client.rc.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

class FetchProfileTask extends AsyncTask<Context, Void, Void> {
        final AppHomeActivity activity;
        String response = null;

        FetchProfileTask(AppHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Context... params) {
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,first_name,last_name,name,email");
            // The token is read when the worker thread runs, not when the task is created.
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me", parameters, HttpMethod.GET, new ProfileCallback(this));
            request.executeAndWait();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!isCancelled())
                activity.bindUserDetails(response);
        }
    }
