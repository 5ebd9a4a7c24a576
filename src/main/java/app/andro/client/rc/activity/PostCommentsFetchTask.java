/*
 * Loads one further page of comments for FBPostDetails. onPreExecute copies afterCursor on the UI
 * thread. doInBackground runs a blocking Graph request whose callback fills pageJson.
 * onPostExecute passes the text to bindComments with false.
 */
package app.andro.client.rc.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

/**
 * Loads the next ten comments of the post after the stored cursor and binds them as a further page.
 */
class PostCommentsFetchTask extends AsyncTask<Context, Integer, Void> {

    final FBPostDetails postDetails;
    PostCommentsFetchTask(FBPostDetails postDetails) { this.postDetails = postDetails;}

    String pageJson = null;
    /**
     * Copied from postDetails in onPreExecute and used only as the after parameter.
     */
    String cursor = null;

    @Override
    protected void onPreExecute() { cursor = postDetails.afterCursor; }

    @Override
    protected Void doInBackground(Context... params) {
        Bundle parameters = new Bundle();
        parameters.putString("limit","10");
        parameters.putString("after", cursor);
        // executeAndWait blocks this worker thread until PostCommentsFetchCallback has run.
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + postDetails.postId+"/comments",
                parameters,
                HttpMethod.GET,
                new PostCommentsFetchCallback(this)).executeAndWait();
        return null;
    }

    @Override
    protected void onPostExecute(Void nil) {
        // pageJson is null if no JSON came back.
        postDetails.bindComments(pageJson,false);
    }

}
