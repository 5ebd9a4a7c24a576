/*
 * Handles a tap by asking for the phone-call permission through the Activity stored in
 * BaseActivity's activity field; it holds only that BaseActivity and keeps no other state.
 */
package app.andro.client.rc.activity;

import android.Manifest;
import android.view.View;

class CallPermissionClickListener implements View.OnClickListener {
        final BaseActivity activity;

        CallPermissionClickListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View viewClicked) {
            // The grant result reaches the activity's onRequestPermissionsResult with
            // callPermissionRequestCode as its request code.
            activity.activity.requestPermissions(
                    new String[]{Manifest.permission.CALL_PHONE},
                    BaseActivity.callPermissionRequestCode);
        }
    }
