/*
 * Fetches the next page of up to ten likers of a photo, starting from the photo screen's after
 * cursor, and binds the JSON back onto that screen. executeAndWait blocks the worker thread, so
 * the callback has filled pageJson before onPostExecute runs on the UI thread.
 */
package app.andro.client.rc.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

class LikesPageTask extends AsyncTask<Context, Integer, Void> {

    final FBPhotosDetails photoDetails;
    LikesPageTask(FBPhotosDetails photoDetails) { this.photoDetails = photoDetails;}

    String pageJson = null;
    String cursor = null;

    @Override
    protected void onPreExecute() { cursor = photoDetails.afterCursor; }

    @Override
    protected Void doInBackground(Context... params) {
        Bundle parameters = new Bundle();
        parameters.putString("limit","10");
        // Only each liker's name is requested.
        parameters.putString("fields", "name");
        parameters.putString("after", cursor);
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + photoDetails.photoId+"/likes",
                parameters,
                HttpMethod.GET,
                new LikesPageCallback(this)).executeAndWait();
        return null;
    }

    @Override
    protected void onPostExecute(Void nil) {
        // Passes false where the first-page task passes true; pageJson stays null if the request
        // returned no body.
        photoDetails.bindLikes(pageJson,false);
    }

}
