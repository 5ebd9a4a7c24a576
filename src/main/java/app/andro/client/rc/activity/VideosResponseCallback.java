/*
 * Receives the videos Graph reply for FetchVideosTask and stores its JSON text on the task. A null
 * response, or one without a JSON body, leaves the task's response null for bindVideos.
 */
package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class VideosResponseCallback implements GraphRequest.Callback {
        final FetchVideosTask task;

        VideosResponseCallback(FetchVideosTask task) {
            this.task = task;
        }

        @Override
        public void onCompleted(GraphResponse response) {
         /* handle the result */
            if (response != null && response.getJSONObject() != null) {
                task.response = response.getJSONObject().toString();
            }
        }
    }
