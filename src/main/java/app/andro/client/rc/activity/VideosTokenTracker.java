package app.andro.client.rc.activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

/**
 * Listens for access-token changes on behalf of the videos screen but takes no action, because
 * onCurrentAccessTokenChanged is empty.
 */
class VideosTokenTracker extends AccessTokenTracker {
    final FBVideos activity;

    VideosTokenTracker(FBVideos activity) {
        this.activity = activity;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
    }
}
