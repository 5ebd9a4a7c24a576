/*
 * Loads a photo's details and reveals the details layout once they arrive. One Graph request
 * fetches the photo's own fields plus like and comment summaries; the callback stores the JSON
 * during the blocking call, and onPostExecute hides the app loader, shows the details layout and
 * hands the JSON to bindPostDetails.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

class PhotoDetailsTask extends AsyncTask<Context, Integer, Void> {

    final FBPhotosDetails photoDetails;
    PhotoDetailsTask(FBPhotosDetails photoDetails) { this.photoDetails = photoDetails; }

    String detailsJson = null;

    @Override
    protected void onPreExecute() {}

    @Override
    protected Void doInBackground(Context... params) {
        Bundle parameters = new Bundle();
        // Likes and comments are limited to one entry with summary(true), so the response carries
        // their totals without pulling full lists.
        parameters.putString("fields", "id,created_time,from,name,images,picture,source,updated_time,likes.limit(1).summary(true),comments.limit(1).summary(true),link");
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + photoDetails.photoId,
                parameters,
                HttpMethod.GET,
                new PhotoDetailsCallback(this)).executeAndWait();
        return null;
    }

    @Override
    protected void onPostExecute(Void nil) {
        FrameLayout loader = (FrameLayout) photoDetails.findViewById(R.id.flAppLoader);
        // The loader is hidden and the layout shown even when detailsJson is null.
        loader.setVisibility(View.GONE);
        LinearLayout detailsLayout = (LinearLayout) photoDetails.findViewById(R.id.llPhotoDetails);
        detailsLayout.setVisibility(View.VISIBLE);
        photoDetails.bindPostDetails(detailsJson);
    }

}
