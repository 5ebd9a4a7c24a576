/*
 * Tracks access token changes for the albums screen but takes no action when the token changes; it
 * only holds the screen reference.
 */
package app.andro.client.rc.activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class AlbumsTokenTracker extends AccessTokenTracker {
        final FBAlbums albums;

        AlbumsTokenTracker(FBAlbums albums) {
            this.albums = albums;
        }

        @Override
        protected void onCurrentAccessTokenChanged(
                AccessToken oldAccessToken,
                AccessToken currentAccessToken) {
        }
    }
