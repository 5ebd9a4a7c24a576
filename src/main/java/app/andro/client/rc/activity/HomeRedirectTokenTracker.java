/*
 * Whenever the access token changes, including to null, opens the home screen and finishes the
 * login screen so it is not left on the back stack.
 */
package app.andro.client.rc.activity;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class HomeRedirectTokenTracker extends AccessTokenTracker {
        final LoginActivity activity;

        HomeRedirectTokenTracker(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onCurrentAccessTokenChanged(
                AccessToken oldAccessToken,
                AccessToken currentAccessToken) {
            Intent i = new Intent(activity.context, AppHomeActivity.class);
            activity.startActivity(i);
            activity.finish();
        }
    }
