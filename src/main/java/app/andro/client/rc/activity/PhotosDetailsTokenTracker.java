/*
 * Subclasses the Facebook SDK access token tracker and keeps the photo details activity it was
 * built for. The SDK passes the old and the new token to onCurrentAccessTokenChanged.
 */
package app.andro.client.rc.activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

/**
 * Tracks the state of the user's
 * Facebook session.
 */
class PhotosDetailsTokenTracker extends AccessTokenTracker {

    final FBPhotosDetails details;

    PhotosDetailsTokenTracker(final FBPhotosDetails details) {
        super();
        this.details = details;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken accessToken,
                                               AccessToken accessToken1) {

    }
}
