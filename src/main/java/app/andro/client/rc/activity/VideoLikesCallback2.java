package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Stores the response body as text on the task. json stays null when no JSON body came back.
 */
class VideoLikesCallback2 implements GraphRequest.Callback {
    final VideoLikesTask task;

    VideoLikesCallback2(VideoLikesTask task) {
        this.task = task;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        if (response != null && response.getJSONObject() != null) {
            task.json = response.getJSONObject().toString();
        }
    }
}
