/*
 * Subclasses the Facebook SDK access token tracker and keeps a reference to the event details
 * activity. The SDK passes the old and the new token to onCurrentAccessTokenChanged.
 */
package app.andro.client.rc.activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

/**
 * Tracks the state
 * of the current Facebook user
 * access token.
 */
class EventDetailsTokenTracker extends AccessTokenTracker {

    final FBEventDetails details;

    EventDetailsTokenTracker(final FBEventDetails details) {
        super();
        this.details = details;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken accessToken,
                                               AccessToken accessToken1) {
    }
}
