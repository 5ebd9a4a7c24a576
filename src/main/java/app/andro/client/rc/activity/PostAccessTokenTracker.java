/*
 * Access token tracker tied to a BaseActivity whose change handler has an empty body, so token
 * changes cause no action.
 */
package app.andro.client.rc.activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class PostAccessTokenTracker extends AccessTokenTracker {

    final BaseActivity activity;
    PostAccessTokenTracker(BaseActivity activity) { this.activity = activity; }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {}

}
