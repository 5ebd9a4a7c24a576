/*
 * Graph callback used by VideoLikesTask. When the task's request completes, it writes the response
 * text into the task's json field.
 */
package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Stores the response body as text on the task. json stays null when no JSON body came back.
 */
class VideoLikesCallback implements GraphRequest.Callback {
    final VideoLikesTask task;

    VideoLikesCallback(VideoLikesTask task) {
        this.task = task;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        if (response != null && response.getJSONObject() != null) {
            task.json = response.getJSONObject().toString();
        }
    }
}
