package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Events graph response
 * callback.
 */
class EventsResponseCallback implements GraphRequest.Callback {

    final EventsLoadTask loader;

    EventsResponseCallback(final EventsLoadTask loader) {
        this.loader = loader;
    }

    /**
     * Logs the raw response, then stores its JSON text. A null or error response leaves
     * responseJson null.
     */
    @Override
    public void onCompleted(GraphResponse response) {
        ak.andro.log.AppLog.log(getClass(),"graph","response :"+response);
        if (response != null && response.getJSONObject() != null)
            loader.responseJson = response.getJSONObject().toString();
    }
}
