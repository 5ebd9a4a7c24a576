/*
 * Calls the activity's onDataUpdated after a Graph request completes, whether it succeeded or
 * failed, since the response is never examined.
 */
package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class RefreshCallback implements GraphRequest.Callback {
        final BaseActivity activity;

        RefreshCallback(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompleted(GraphResponse response) {
         /* handle the result */
            activity.onDataUpdated();
        }
    }
