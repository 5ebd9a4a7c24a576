/*
 * Listens for access token changes on the login screen but does nothing when one occurs; only the
 * screen reference is kept.
 */
package app.andro.client.rc.activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class LoginTokenTracker extends AccessTokenTracker {
        final LoginActivity activity;

        LoginTokenTracker(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onCurrentAccessTokenChanged(
                AccessToken oldAccessToken,
                AccessToken currentAccessToken) {
        }
    }
