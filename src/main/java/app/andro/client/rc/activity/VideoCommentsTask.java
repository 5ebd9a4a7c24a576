/*
 * Loads the first page of a video's comments. doInBackground runs a blocking Graph GET on
 * activity.videoId with a VideoCommentsCallback bound to this task. onPostExecute hides the pane
 * loader and passes json to bindComments with true. onPreExecute does nothing.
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

class VideoCommentsTask extends AsyncTask<Context, Void, Void> {
    final FBVideoDetails activity;
    String json = null;

    VideoCommentsTask(FBVideoDetails activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    protected Void fetchComments(Context... params) {
        Bundle parameters = new Bundle();
        // The field expansion reads the video node's comments edge: at most 10 comments, each with
        // author, text, time, id and like count.
        parameters.putString("fields", "comments.limit(10){from,message,created_time,id,like_count}");
        final String edge = activity.videoId;
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + edge, parameters, HttpMethod.GET, new VideoCommentsCallback(this));
        request.executeAndWait();
        return null;
    }

    protected void showComments(Void v) {
        // The loader is hidden before binding, so it disappears even when json is null.
        FrameLayout vLoader = (FrameLayout) activity.findViewById(R.id.flActivityLoader);
        vLoader.setVisibility(View.GONE);
        activity.bindComments(json, true);
    }

    @Override
    protected Void doInBackground(Context... params) {
        return fetchComments(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        showComments(v);
    }
}
