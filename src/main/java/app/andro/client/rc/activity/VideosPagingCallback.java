/*
 * Graph callback for VideosPagingTask. It runs inside the task's executeAndWait on the worker
 * thread and stores the response text that showVideos later binds.
 */
package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class VideosPagingCallback implements GraphRequest.Callback {
        final VideosPagingTask owner;

        VideosPagingCallback(VideosPagingTask owner) {
            this.owner = owner;
        }

        @Override
        public void onCompleted(GraphResponse response) {
            // A null or error response leaves owner.json unchanged, so the owner keeps whatever
            // value it held before.
            if (response != null && response.getJSONObject() != null) {
                owner.json = response.getJSONObject().toString();
            }
        }
    }
