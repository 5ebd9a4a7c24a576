/*
 * Stand-in for the Facebook SDK's LoginManager (sign-in is not rebuilt): a login signs in the user
 * that the Graph data names as "me" at once, with no login screen; logOut clears the token.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphStore;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Sets the current token (trackers are told), then reports the login to the registered callback.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The login ignores the permissions and calls the callback at once, with no login screen.
        // The SDK reports the result only after its login screen returns through the
        // CallbackManager's onActivityResult.
        String userId = GraphStore.me().optString("id");
        AccessToken accessToken = new AccessToken("stand-in-token-" + userId, null, userId);
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
