/*
 * Fetches the next page of up to ten comments on a photo, starting from the photo screen's after
 * cursor, and hands the JSON back to that screen. The request runs with executeAndWait on the
 * worker thread, so the callback has set pageJson before onPostExecute runs on the UI thread.
 */
package app.andro.client.rc.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

class CommentsPageTask extends AsyncTask<Context, Integer, Void> {

    final FBPhotosDetails photoDetails;
    CommentsPageTask(FBPhotosDetails photoDetails) { this.photoDetails = photoDetails;}

    String pageJson = null;
    String cursor = null;

    @Override
    protected void onPreExecute() { cursor = photoDetails.afterCursor; }

    @Override
    protected Void doInBackground(Context... params) {
        Bundle parameters = new Bundle();
        parameters.putString("limit","10");
        parameters.putString("after", cursor);
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + photoDetails.photoId+"/comments",
                parameters,
                HttpMethod.GET,
                new CommentsPageCallback(this)).executeAndWait();
        return null;
    }

    @Override
    protected void onPostExecute(Void nil) {
        // Passes false where the first-page task passes true; pageJson is still null if the
        // callback got no body.
        photoDetails.bindComments(pageJson,false);
    }

}
