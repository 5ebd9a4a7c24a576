/*
 * Loads the next page of posts. On the UI thread, onPreExecute cuts the until value out of
 * activity.nextPageUrl. doInBackground repeats the first-page query with that until parameter.
 * onPostExecute ends the pull-to-refresh and passes json to bindPosts. Unlike the first-page task,
 * it does not reset activity.posts.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

class FBPostsMoreTask extends AsyncTask<Context, Void, Void> {
    final FBPostsActivity activity;
    String json = null;
    String until = null;

    FBPostsMoreTask(FBPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Needs a non-null nextPageUrl. For example, "...?limit=20&until=12345&x=1" gives
        // indexOf("until=")+6 just past the '=', which leaves "12345&x=1".
        until = activity.nextPageUrl.substring(activity.nextPageUrl.indexOf("until=") + 6);
        // Cuts at the first '&', so "12345&x=1" becomes "12345". When until is the last parameter,
        // no '&' follows and the whole remainder is kept.
        until = until.contains("&") ? until.substring(0, until.indexOf('&')) : until;
    }

    protected Void fetchPosts(Context... params) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,object_id,from,type,picture,link,message,created_time,likes.limit(1).summary(true),comments.limit(1).summary(true)");
        parameters.putString("limit", "20");
        // This uses the same fields and limit as the first page, so both pages bind in the same
        // shape.
        parameters.putString("until", until);
        final String edge = activity.getString(R.string.fb_id_rc) + "/posts";
        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + edge, parameters, HttpMethod.GET, new FBPostsMoreCallback(this));
        graphRequest.executeAndWait();
        return null;
    }

    protected void showPosts(Void v) {
        activity.pullToRefreshView.onRefreshComplete();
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
