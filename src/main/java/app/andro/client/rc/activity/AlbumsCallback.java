package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class AlbumsCallback implements GraphRequest.Callback {
        final FetchAlbumsTask task;

        AlbumsCallback(FetchAlbumsTask task) {
            this.task = task;
        }

        @Override
        public void onCompleted(GraphResponse response) {
         /* handle the result */
            if (response != null && response.getJSONObject() != null) {
                // Stores the reply text for parseAlbums; a null or error response leaves it null.
                task.response = response.getJSONObject().toString();
            }
        }
    }
