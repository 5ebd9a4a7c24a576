package app.andro.client.rc.activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

/**
 * Tracks the state
 * of the current Facebook user
 * access token.
 */
class EventsTokenTracker extends AccessTokenTracker {

    final FBEvents events;

    /**
     * The callback below is empty, so token changes have no effect on the events screen.
     */
    EventsTokenTracker(final FBEvents events) {
        super();
        this.events = events;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken accessToken,
                                               AccessToken accessToken1) {
    }
}
