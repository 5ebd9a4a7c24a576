package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class ProfileCallback implements GraphRequest.Callback {
        final FetchProfileTask task;

        ProfileCallback(FetchProfileTask task) {
            this.task = task;
        }

        @Override
        public void onCompleted(GraphResponse response) {
         /* handle the result */
            if (response != null && response.getJSONObject() != null) {
                // Stores the reply text on the task; a null or error response keeps response null
                // for bindUserDetails.
                task.response = response.getJSONObject().toString();
            }
        }
    }
