/*
 * Pages video comments for FBVideoDetails in three steps. onPreExecute copies afterCursor.
 * fetchCommentsPage, called from doInBackground, runs a blocking Graph GET whose callback fills
 * json. showCommentsPage, called from onPostExecute, passes json to bindComments.
 */
package app.andro.client.rc.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

/**
 * Fetches the next 10 comments from the /comments edge, starting after the cursor saved on the
 * activity.
 */
class VideoCommentsPageTask extends AsyncTask<Context, Void, Void> {
    final FBVideoDetails activity;
    /**
     * Stays null when the callback got no JSON body; bindComments then receives null.
     */
    String json = null;
    String after = null;

    VideoCommentsPageTask(FBVideoDetails activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The cursor is copied on the UI thread before the request, so later changes to
        // afterCursor do not affect this page.
        after = activity.afterCursor;
    }

    protected Void fetchCommentsPage(Context... params) {
        Bundle parameters = new Bundle();
        parameters.putString("limit", "10");
        parameters.putString("after", after);
        // For a videoId of 123 the request path becomes /123/comments.
        final String edge = activity.videoId + "/comments";
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + edge, parameters, HttpMethod.GET, new VideoCommentsPageCallback(this));
        // Blocks this worker thread until VideoCommentsPageCallback has run.
        request.executeAndWait();
        return null;
    }

    /**
     * Passes false, where the first load passes true. No loader is hidden here.
     */
    protected void showCommentsPage(Void v) {
        activity.bindComments(json, false);
    }

    @Override
    protected Void doInBackground(Context... params) {
        return fetchCommentsPage(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        showCommentsPage(v);
    }
}
