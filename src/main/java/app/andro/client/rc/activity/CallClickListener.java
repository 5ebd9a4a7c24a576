/*
 * When the view is clicked, starts a phone call to the number held in the calling_number string
 * resource.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {
        final BaseActivity activity;

        CallClickListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Prefixing tel: turns the number into a telephone URI, which ACTION_CALL dials
            // directly.
            String phone = "tel:" + activity.getResources().getString(R.string.calling_number);
            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
            activity.startActivity(i);
        }
    }
