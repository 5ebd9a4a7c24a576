/*
 * Ignores the Graph response and always calls the activity's onDataUpdated once a request
 * completes, on success or error alike.
 */
package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class ReloadCallback implements GraphRequest.Callback {
        final BaseActivity activity;

        ReloadCallback(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompleted(GraphResponse response) {
         /* handle the result */
            activity.onDataUpdated();
        }
    }
