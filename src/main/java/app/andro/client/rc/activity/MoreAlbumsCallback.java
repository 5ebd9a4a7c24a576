package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class MoreAlbumsCallback implements GraphRequest.Callback {
        final FetchMoreAlbumsTask task;

        MoreAlbumsCallback(FetchMoreAlbumsTask task) {
            this.task = task;
        }

        @Override
        public void onCompleted(GraphResponse response) {
         /* handle the result */
            if (response != null && response.getJSONObject() != null) {
                // Stores the next page's text for parseAlbums; a null or error response leaves the
                // task's response null.
                task.response = response.getJSONObject().toString();
            }
        }
    }
