/*
 * On click, shows the loader and, three seconds later on the main thread, runs
 * LoginDelayedRunnable to show the login or an error.
 */
package app.andro.client.rc.activity;

import android.os.Handler;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
        final LoginActivity activity;

        LoginClickListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showLoader();

            new Handler().postDelayed(new LoginDelayedRunnable(this), 3000);
        }
    }
