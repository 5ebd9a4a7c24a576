package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Event details graph
 * response callback.
 */
class EventDetailsResponseCallback implements GraphRequest.Callback {

    final EventDetailsLoadTask loader;

    EventDetailsResponseCallback(final EventDetailsLoadTask loader) {
        this.loader = loader;
    }

    /**
     * Keeps the response as JSON text. A null or error response leaves responseJson null.
     */
    @Override
    public void onCompleted(GraphResponse response) {
        if (response != null && response.getJSONObject() != null)
            loader.responseJson = response.getJSONObject().toString();
    }
}
