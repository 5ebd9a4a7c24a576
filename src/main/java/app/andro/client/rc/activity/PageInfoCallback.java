package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class PageInfoCallback implements GraphRequest.Callback {
        final FetchPageInfoTask task;

        PageInfoCallback(FetchPageInfoTask task) {
            this.task = task;
        }

        @Override
        public void onCompleted(GraphResponse response) {
         /* handle the result */
            if (response != null && response.getJSONObject() != null) {
                // A null or error response leaves task.response null, and bindPageStats then
                // receives that null.
                task.response = response.getJSONObject().toString();
            }
        }
    }
