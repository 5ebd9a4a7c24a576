/*
 * Loads the first ten comments on a photo with one Graph request on the photo id, then hides the
 * activity loader and binds the JSON as the first page. The callback writes commentsJson during
 * the blocking executeAndWait call, so it is already set, or still null, when onPostExecute runs
 * on the UI thread.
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

class PhotoCommentsTask extends AsyncTask<Context, Integer, Void> {

    final FBPhotosDetails photoDetails;
    PhotoCommentsTask(FBPhotosDetails photoDetails) { this.photoDetails = photoDetails;}

    String commentsJson = null;

    @Override
    protected void onPreExecute() {}

    @Override
    protected Void doInBackground(Context... params) {
        Bundle parameters = new Bundle();
        // The comments edge is expanded inline with a limit and sub-fields, so one call returns
        // the author, text, time, id and like count of each comment.
        parameters.putString("fields", "comments.limit(10){from,message,created_time,id,like_count}");
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + photoDetails.photoId,
                parameters,
                HttpMethod.GET,
                new PhotoCommentsCallback(this)).executeAndWait();
        return null;
    }

    @Override
    protected void onPostExecute(Void nil) {
        FrameLayout loader = (FrameLayout) photoDetails.findViewById(R.id.flActivityLoader);
        loader.setVisibility(View.GONE);
        // true marks this as the first load, where the page tasks pass false.
        photoDetails.bindComments(commentsJson, true);
    }

}
