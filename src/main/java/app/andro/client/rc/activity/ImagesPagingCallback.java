package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Album photos paging response callback.
 */
class ImagesPagingCallback implements GraphRequest.Callback {

    final ImagesPagingTask loader;

    ImagesPagingCallback(final ImagesPagingTask loader) {
        this.loader = loader;
    }

    /**
     * Stores the page's JSON text. A null or error response leaves responseJson null.
     */
    @Override
    public void onCompleted(GraphResponse response) {
        if (response != null && response.getJSONObject() != null)
            loader.responseJson = response.getJSONObject().toString();
    }
}
