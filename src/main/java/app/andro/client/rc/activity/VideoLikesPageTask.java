/*
 * Pages the video's likers for FBVideoDetails in three steps. onPreExecute copies afterCursor.
 * fetchLikesPage, called from doInBackground, runs a blocking Graph GET whose callback fills json.
 * showLikesPage, called from onPostExecute, passes json to bindLikes.
 */
package app.andro.client.rc.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

/**
 * Fetches the next 10 likers, names only, from the /likes edge, starting after the activity's
 * cursor.
 */
class VideoLikesPageTask extends AsyncTask<Context, Void, Void> {
    final FBVideoDetails activity;
    /**
     * Stays null when the callback got no JSON body; bindLikes then receives null.
     */
    String json = null;
    String after = null;

    VideoLikesPageTask(FBVideoDetails activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The cursor is copied on the UI thread before the request, so later changes to
        // afterCursor do not affect this page.
        after = activity.afterCursor;
    }

    protected Void fetchLikesPage(Context... params) {
        Bundle parameters = new Bundle();
        parameters.putString("limit", "10");
        parameters.putString("fields", "name");
        parameters.putString("after", after);
        // For a videoId of 123 the request path becomes /123/likes.
        final String edge = activity.videoId + "/likes";
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + edge, parameters, HttpMethod.GET, new VideoLikesPageCallback(this));
        // Blocks this worker thread until VideoLikesPageCallback has run.
        request.executeAndWait();
        return null;
    }

    /**
     * Passes false, where the first load passes true. No loader is hidden here.
     */
    protected void showLikesPage(Void v) {
        activity.bindLikes(json, false);
    }

    @Override
    protected Void doInBackground(Context... params) {
        return fetchLikesPage(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        showLikesPage(v);
    }
}
