/*
 * Loads the first ten likers of a post, names only, and binds them as the first page of the likes
 * pane. The callback sets likesJson during the blocking executeAndWait call, so onPostExecute on
 * the UI thread sees the result, or null if the request returned no body.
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

class PostLikesTask extends AsyncTask<Context, Integer, Void> {

    final FBPostDetails postDetails;
    PostLikesTask(FBPostDetails postDetails) { this.postDetails = postDetails; }

    String likesJson = null;

    @Override
    protected void onPreExecute() {}

    @Override
    protected Void doInBackground(Context... params) {
        Bundle parameters = new Bundle();
        // The likes edge is expanded inline on the post node, so no separate likes request is
        // needed.
        parameters.putString("fields", "likes.limit(10){name}");
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + postDetails.postId,
                parameters,
                HttpMethod.GET,
                new PostLikesCallback(this)).executeAndWait();
        return null;
    }

    @Override
    protected void onPostExecute(Void nil) {
        FrameLayout loader = (FrameLayout) postDetails.findViewById(R.id.flActivityLoader);
        loader.setVisibility(View.GONE);
        // true marks the first load into the list container set up by the likes pane listener.
        postDetails.bindLikes(likesJson, true);
    }

}
