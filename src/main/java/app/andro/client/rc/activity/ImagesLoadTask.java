/*
 * Loads the first photos of an album in the background. onPreExecute gives the activity a fresh
 * photos list. loadImages then makes a blocking Graph GET on the album id, and
 * ImagesResponseCallback stores the JSON text in responseJson. After that, onPostExecute runs
 * showImages on the UI thread.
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

import java.util.ArrayList;

/**
 * Retrieves photos
 * in the album from
 * Facebook.
 */
class ImagesLoadTask extends AsyncTask<Context, Void, Void> {

    String responseJson = null;
    final FBImages images;

    ImagesLoadTask(final FBImages images) {
        this.images = images;
    }

    @Override
    protected void onPreExecute() {
        // Set on the UI thread before the request, so parsePhotos never mixes this load with an
        // earlier one's list.
        images.photos = new ArrayList<>();
    }

    protected Void loadImages(Context... params) {
        Bundle parameters = new Bundle();
        // Expands the album's photos edge in one call. It asks for the first 20 photos with id,
        // name, author, picture, source and update time. Each photo also gets a one-item page of
        // comments and likes, where summary(true) adds the total counts.
        parameters.putString("fields", "photos.fields(id,name,from,picture,source,updated_time,comments.limit(1).summary(true),likes.limit(1).summary(true)).limit(20)");
        // albumId is the whole graph path, so the response is the album object with the photos
        // nested in it.
        String graphPath = images.albumId;
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + graphPath,
                parameters,
                HttpMethod.GET,
                new ImagesResponseCallback(this)
                );
        request.executeAndWait();
        return null;
    }

    /**
     * The loader is hidden first. parsePhotos gets null when no response arrived.
     */
    protected void showImages(Void result) {
        ((FrameLayout) images.findViewById(R.id.flAppLoader)).setVisibility(View.GONE);
        images.parsePhotos(responseJson);
    }

    @Override
    protected Void doInBackground(Context... params) {
        return loadImages(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showImages(result);
    }
}
