/*
 * Loads the first ten comments on a post with one Graph request on the post id, then hides the
 * activity loader and binds the JSON as the first page. executeAndWait blocks the worker thread
 * while the callback sets commentsJson, so the value is in place before onPostExecute runs on the
 * UI thread.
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

class PostCommentsTask extends AsyncTask<Context, Integer, Void> {

    final FBPostDetails postDetails;
    PostCommentsTask(FBPostDetails postDetails) { this.postDetails = postDetails; }

    String commentsJson = null;

    @Override
    protected void onPreExecute() {}

    @Override
    protected Void doInBackground(Context... params) {
        Bundle parameters = new Bundle();
        // Expanding the comments edge inline returns the author, text, time, id and like count of
        // each comment in one call.
        parameters.putString("fields", "comments.limit(10){from,message,created_time,id,like_count}");
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + postDetails.postId,
                parameters,
                HttpMethod.GET,
                new PostCommentsCallback(this)).executeAndWait();
        return null;
    }

    @Override
    protected void onPostExecute(Void nil) {
        FrameLayout loader = (FrameLayout) postDetails.findViewById(R.id.flActivityLoader);
        loader.setVisibility(View.GONE);
        // true marks the first load into the list container set up by the comments pane listener.
        postDetails.bindComments(commentsJson, true);
    }

}
