/*
 * Loads one video's details and reveals them. doInBackground runs a blocking Graph GET on
 * activity.videoId for description, timestamps, source, picture, length and like and comment
 * summaries, with a VideoDetailsCallback bound to this task. onPostExecute hides the app loader,
 * shows the details layout and hands json to bindVideoDetails. onPreExecute does nothing.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

class VideoDetailsTask extends AsyncTask<Context, Void, Void> {
    final FBVideoDetails activity;
    String json = null;

    VideoDetailsTask(FBVideoDetails activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    protected Void fetchDetails(Context... params) {
        Bundle parameters = new Bundle();
        // limit(1).summary(true) cuts the likes and comments lists to one entry while still
        // returning their totals.
        parameters.putString("fields", "id,from,description,created_time,updated_time,source,picture,length,likes.limit(1).summary(true),comments.limit(1).summary(true)");
        final String edge = activity.videoId;
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + edge, parameters, HttpMethod.GET, new VideoDetailsCallback(this));
        request.executeAndWait();
        return null;
    }

    protected void showDetails(Void v) {
        // The loader is hidden and the details layout shown before binding, so the layout appears
        // even if json is still null.
        FrameLayout appLoader = (FrameLayout) activity.findViewById(R.id.flAppLoader);
        appLoader.setVisibility(View.GONE);
        LinearLayout llVideoDetails = (LinearLayout) activity.findViewById(R.id.llVideoDetails);
        llVideoDetails.setVisibility(View.VISIBLE);
        activity.bindVideoDetails(json);
    }

    @Override
    protected Void doInBackground(Context... params) {
        return fetchDetails(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        showDetails(v);
    }
}
