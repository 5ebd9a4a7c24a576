package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Album photos graph response callback.
 */
class ImagesResponseCallback implements GraphRequest.Callback {

    final ImagesLoadTask loader;

    ImagesResponseCallback(final ImagesLoadTask loader) {
        this.loader = loader;
    }

    /**
     * Stores the JSON text. A null or error response leaves responseJson null.
     */
    @Override
    public void onCompleted(GraphResponse response) {
        if (response != null && response.getJSONObject() != null)
            loader.responseJson = response.getJSONObject().toString();
    }
}
