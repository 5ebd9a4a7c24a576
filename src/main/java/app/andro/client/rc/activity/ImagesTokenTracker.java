package app.andro.client.rc.activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

/**
 * Tracks the state of the current user's
 * Facebook access token.
 */
class ImagesTokenTracker extends AccessTokenTracker {

    final FBImages images;

    /**
     * The callback below is empty, so token changes have no effect on the album screen.
     */
    ImagesTokenTracker(final FBImages images) {
        super();
        this.images = images;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken accessToken,
                                               AccessToken accessToken1) {
    }
}
