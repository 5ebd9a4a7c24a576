/*
 * Loads the next twenty photos of the album after a pull to refresh. onPreExecute copies the
 * activity's nextCursor on the UI thread. loadNextImages embeds that cursor in the field expansion
 * and runs a blocking Graph GET on the album id, and ImagesPagingCallback stores the JSON text.
 * showNextImages ends the refresh animation and passes the text to parsePhotos.
 */
package app.andro.client.rc.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

/**
 * Loads more photos of the album from
 * Facebook.
 */
class ImagesPagingTask extends AsyncTask<Context, Void, Void> {

    String responseJson = null;
    final FBImages images;
    String cursor = null;

    ImagesPagingTask(final FBImages images) {
        this.images = images;
    }

    @Override
    protected void onPreExecute() {
        // Read before the background step, so the request uses the cursor that was current when
        // the task started.
        cursor = images.nextCursor;
    }

    protected Void loadNextImages(Context... params) {
        Bundle parameters = new Bundle();
        // With cursor "abc" the expansion ends in .limit(20).after(abc), and a null cursor becomes
        // the text "null". This expansion has no comment or like summaries, unlike the first load.
        parameters.putString("fields", "photos.fields(id,name,from,picture,source,updated_time).limit(20).after(" + cursor + ")");

        String graphPath = images.albumId;
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + graphPath,
                parameters,
                HttpMethod.GET,
                new ImagesPagingCallback(this)
                );
        request.executeAndWait();
        return null;
    }

    protected void showNextImages(Void result) {
        images.pullToRefreshListView.onRefreshComplete();
        images.parsePhotos(responseJson);
    }

    @Override
    protected Void doInBackground(Context... params) {
        return loadNextImages(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showNextImages(result);
    }
}
