/*
 * Pages the post's likers for FBPostDetails. onPreExecute copies afterCursor on the UI thread.
 * doInBackground runs a blocking Graph GET on /postId/likes whose callback fills pageJson.
 * onPostExecute passes the text to bindLikes.
 */
package app.andro.client.rc.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

/**
 * Loads the next ten likers of the post after the stored cursor, asking only for each name.
 */
class PostLikesFetchTask extends AsyncTask<Context, Integer, Void> {

    final FBPostDetails postDetails;
    PostLikesFetchTask(FBPostDetails postDetails) { this.postDetails = postDetails;}

    String pageJson = null;
    String cursor = null;

    @Override
    protected void onPreExecute() { cursor = postDetails.afterCursor; }

    @Override
    protected Void doInBackground(Context... params) {
        Bundle parameters = new Bundle();
        parameters.putString("limit","10");
        parameters.putString("fields", "name");
        parameters.putString("after", cursor);
        // executeAndWait blocks this worker thread until PostLikesFetchCallback has stored the
        // page.
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + postDetails.postId+"/likes",
                parameters,
                HttpMethod.GET,
                new PostLikesFetchCallback(this)).executeAndWait();
        return null;
    }

    @Override
    protected void onPostExecute(Void nil) {
        // false here, whereas the opening-list task passes true.
        postDetails.bindLikes(pageJson,false);
    }

}
