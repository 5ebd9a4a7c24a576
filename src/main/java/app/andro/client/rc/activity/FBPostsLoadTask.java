/*
 * Loads the first page of posts in the background. onPreExecute replaces activity.posts with an
 * empty list on the UI thread. doInBackground runs a blocking Graph GET whose FBPostsLoadCallback
 * fills json. onPostExecute then hides the loader, shows the content and passes json to bindPosts.
 * The json field is the only state that crosses from the worker thread to the UI thread.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import java.util.ArrayList;

class FBPostsLoadTask extends AsyncTask<Context, Void, Void> {
    final FBPostsActivity activity;
    /**
     * Written by FBPostsLoadCallback; if the response had no JSON object it stays null and
     * bindPosts receives null.
     */
    String json = null;

    FBPostsLoadTask(FBPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.posts = new ArrayList<>();
    }

    protected Void fetchPosts(Context... params) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,object_id,from,type,picture,link,message,created_time,likes.limit(1).summary(true),comments.limit(1).summary(true)");
        // Pages hold 20 posts. The likes and comments fields use limit(1).summary(true), so totals
        // come back without the full lists.
        parameters.putString("limit", "20");
        final String edge = activity.getString(R.string.fb_id_rc) + "/posts";
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + edge, parameters, HttpMethod.GET, new FBPostsLoadCallback(this));
        // onPostExecute reads json only after this call returns, so the result is seen only if the
        // callback has stored it by then.
        graphRequest.executeAndWait();
        return null;
    }

    protected void showPosts(Void v) {
        activity.hideLoader();
        activity.showContent();
        activity.bindPosts(json);
    }

    @Override
    protected Void doInBackground(Context... params) {
        return fetchPosts(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        showPosts(v);
    }
}
