/*
 * Loads the first page of videos. The screen's entries list is replaced on the UI thread, and a
 * blocking Graph request runs in the background. Its callback stores the reply text in response,
 * and afterwards the loader is hidden and the text, null on failure, goes to bindVideos.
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

import java.util.ArrayList;

class FetchVideosTask extends AsyncTask<Context, Void, Void> {
        final FBVideos videos;
        /**
         * Filled by VideosResponseCallback; null when the request fails.
         */
        String response = null;

        FetchVideosTask(FBVideos videos) {
            this.videos = videos;
        }

        @Override
        protected void onPreExecute() {
            videos.entries = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Context... params) {
            Bundle parameters = new Bundle();
            // summary(true) with limit(0) asks for the like and comment totals without returning
            // the items themselves.
            parameters.putString("fields", "id,from,description,created_time,picture,likes.summary(true).limit(0),comments.summary(true).limit(0)");
            parameters.putString("limit", "20");
            String path = videos.getString(R.string.fb_id_rc) + "/videos";

            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + path, parameters, HttpMethod.GET, new VideosResponseCallback(this));
            request.executeAndWait();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            FrameLayout loader;
            loader = (FrameLayout) videos.findViewById(R.id.flAppLoader);
            loader.setVisibility(View.GONE);
            videos.bindVideos(response);
        }
    }
