/*
 * Loads one more page of videos for FBVideos. onPreExecute cuts the after cursor out of
 * activity.nextPage on the UI thread. fetchVideos runs a blocking Graph GET whose callback fills
 * json. showVideos ends the pull-to-refresh animation and binds the result.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import ak.andro.util.DialogUtils;

/**
 * Fetches the next 20 videos, starting after the cursor taken from the stored next-page URL.
 */
class VideosPagingTask extends AsyncTask<Context, Void, Void> {
    final FBVideos activity;
    String json = null;
    String after = null;

    VideosPagingTask(FBVideos activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Keeps everything after "after=" to the end of the URL, so "after" must be the last
        // parameter. For example, "...&after=ABC" gives "ABC".
        after = activity.nextPage.substring(activity.nextPage.indexOf("after=") + 6);
        DialogUtils.logError(getClass(), "page", "length : " + after);
    }

    protected Void fetchVideos(Context... params) {
        Bundle parameters = new Bundle();
        // summary(true).limit(0) returns only the like and comment totals, with no items.
        parameters.putString("fields", "id,from,description,created_time,picture,likes.summary(true).limit(0),comments.summary(true).limit(0)");
        parameters.putString("after", after);
        parameters.putString("limit", "20");
        // The path is the value of R.string.fb_id_rc followed by /videos.
        final String edge = activity.getString(R.string.fb_id_rc) + "/videos";
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + edge, parameters, HttpMethod.GET, new VideosPagingCallback(this));
        // Blocks this worker thread until VideosPagingCallback has run.
        graphRequest.executeAndWait();
        return null;
    }

    /**
     * Runs on the UI thread. json is null if the response carried no JSON body.
     */
    protected void showVideos(Void v) {
        // Called even when json is null, so the pull-to-refresh indicator stops in every case.
        activity.pullToRefresh.onRefreshComplete();
        activity.bindVideos(json);
    }

    @Override
    protected Void doInBackground(Context... params) {
        return fetchVideos(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        showVideos(v);
    }
}
