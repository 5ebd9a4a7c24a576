/*
 * Fetches the page's details and counts in the background through a blocking Graph request. The
 * request's callback stores the reply text in response, and that text, possibly null, is then
 * handed to the home screen's bindPageStats.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

class FetchPageInfoTask extends AsyncTask<Context, Void, Void> {
    final AppHomeActivity activity;
    String response = null;

    FetchPageInfoTask(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Context... params) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,about,is_published,founded,products,talking_about_count,website,fan_count,cover");

        // The page id comes from the fb_id_rc string resource, the same one the album and video
        // tasks use.
        String pageId = activity.getString(R.string.fb_id_rc);
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + pageId, parameters, HttpMethod.GET, new PageInfoCallback(this));
        request.executeAndWait();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (!isCancelled())
            activity.bindPageStats(response);
    }
}
