/*
 * Handles the Facebook login outcome for the login screen. Success opens the home screen and
 * finishes the login screen, while cancel and error are ignored and leave the user where they are.
 */
package app.andro.client.rc.activity;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class LoginResultCallback implements FacebookCallback<LoginResult> {
        final LoginActivity activity;

        LoginResultCallback(LoginActivity activity) {
            this.activity = activity;
        }

        /**
         * The login result itself is not read; only the fact of success matters.
         */
        public void onLoginResult(LoginResult loginResult) {
            Intent i = new Intent(activity.context, AppHomeActivity.class);
            activity.startActivity(i);
            activity.finish();
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            onLoginResult(loginResult);
        }

        @Override
        public void onCancel() {
// do nothing
        }

        @Override
        public void onError(FacebookException e) {
// do nothing
        }
    }
