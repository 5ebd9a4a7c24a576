/*
 * Subclasses the Facebook SDK access token tracker and keeps the home activity it was built for.
 * The SDK passes the old and the new token to onCurrentAccessTokenChanged.
 */
package app.andro.client.rc.activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

/**
 * Tracks the state of the
 * user's access token.
 */
class AppHomeTokenTracker extends AccessTokenTracker {

    final AppHomeActivity activity;

    AppHomeTokenTracker(final AppHomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken accessToken,
                                               AccessToken accessToken1) {
    }
}
