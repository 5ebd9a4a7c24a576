/*
 * Listens for access-token changes on behalf of the video details screen but takes no action,
 * because onCurrentAccessTokenChanged is empty.
 */
package app.andro.client.rc.activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class VideoDetailsTokenTracker extends AccessTokenTracker {
    final FBVideoDetails activity;

    VideoDetailsTokenTracker(FBVideoDetails activity) {
        this.activity = activity;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
    }
}
