/*
 * Loads a single post for FBPostDetails. A blocking Graph request on the worker thread fills
 * detailsJson through PostDetailsFetchCallback. onPostExecute, on the UI thread, then hides
 * flAppLoader and passes the text to bindPostDetails.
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

/**
 * Fetches the post with the fields the posts list asks for, plus its like and comment totals, then
 * hides the screen loader and binds the post.
 */
class PostDetailsFetchTask extends AsyncTask<Context, Integer, Void> {

    final FBPostDetails postDetails;
    PostDetailsFetchTask(FBPostDetails postDetails) { this.postDetails = postDetails; }

    String detailsJson = null;

    @Override
    protected void onPreExecute() {}

    @Override
    protected Void doInBackground(Context... params) {
        Bundle parameters = new Bundle();
        // likes.limit(1).summary(true) and comments.limit(1).summary(true) each return at most one
        // item plus a summary that carries the total count.
        parameters.putString("fields", "id,object_id,from,type,picture,link,message,created_time,likes.limit(1).summary(true),comments.limit(1).summary(true)");
        // Uses the access token current when the worker runs.
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + postDetails.postId,
                parameters,
                HttpMethod.GET,
                new PostDetailsFetchCallback(this)).executeAndWait();
        return null;
    }

    @Override
    protected void onPostExecute(Void nil) {
        // The loader is hidden before binding, including when detailsJson is null.
        FrameLayout loader = (FrameLayout) postDetails.findViewById(R.id.flAppLoader);
        loader.setVisibility(View.GONE);
        // detailsJson is null if no JSON came back.
        postDetails.bindPostDetails(detailsJson);
    }

}
