package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Events paging response callback.
 */
class EventsPagingCallback implements GraphRequest.Callback {

    final EventsPagingTask loader;

    EventsPagingCallback(final EventsPagingTask loader) {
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
