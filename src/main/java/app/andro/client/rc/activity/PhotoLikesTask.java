/*
 * Loads the first ten likers of a photo, names only, and binds them as the first page once the
 * request finishes. The callback fills likesJson during the blocking executeAndWait call on the
 * worker thread, so onPostExecute sees the result, or null, after it returns.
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

class PhotoLikesTask extends AsyncTask<Context, Integer, Void> {

    final FBPhotosDetails photoDetails;
    PhotoLikesTask(FBPhotosDetails photoDetails) { this.photoDetails = photoDetails; }

    String likesJson = null;

    @Override
    protected void onPreExecute() {}

    @Override
    protected Void doInBackground(Context... params) {
        Bundle parameters = new Bundle();
        // The likes edge is expanded inline on the photo node, so no separate likes request is
        // needed.
        parameters.putString("fields", "likes.limit(10){name}");
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + photoDetails.photoId,
                parameters,
                HttpMethod.GET,
                new PhotoLikesCallback(this)).executeAndWait();
        return null;
    }

    @Override
    protected void onPostExecute(Void nil) {
        FrameLayout loader = (FrameLayout) photoDetails.findViewById(R.id.flActivityLoader);
        loader.setVisibility(View.GONE);
        // true marks the first load, where LikesPageTask passes false.
        photoDetails.bindLikes(likesJson, true);
    }

}
