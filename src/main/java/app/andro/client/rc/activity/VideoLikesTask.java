/*
 * Loads the first page of a video's likes. doInBackground runs a blocking Graph GET on
 * activity.videoId with a VideoLikesCallback bound to this task. onPostExecute hides the pane
 * loader and passes json to bindLikes with true. onPreExecute does nothing.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

class VideoLikesTask extends AsyncTask<Context, Void, Void> {
    final FBVideoDetails activity;
    String json = null;

    VideoLikesTask(FBVideoDetails activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    protected Void fetchLikes(Context... params) {
        Bundle parameters = new Bundle();
        // Requests at most 10 likes, each with only the liker's name.
        parameters.putString("fields", "likes.limit(10){name}");
        final String edge = activity.videoId;
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + edge, parameters, HttpMethod.GET, new VideoLikesCallback(this));
        request.executeAndWait();
        return null;
    }

    protected void showLikes(Void v) {
        FrameLayout vLoader = (FrameLayout) activity.findViewById(R.id.flActivityLoader);
        // The loader is hidden before binding, so it disappears even when json is null.
        vLoader.setVisibility(View.GONE);
        activity.bindLikes(json, true);
    }

    @Override
    protected Void doInBackground(Context... params) {
        return fetchLikes(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        showLikes(v);
    }
}
