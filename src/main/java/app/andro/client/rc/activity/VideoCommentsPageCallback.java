/*
 * Graph callback for VideoCommentsPageTask. It runs inside executeAndWait on the task's worker
 * thread, so json is filled before doInBackground returns and onPostExecute binds it.
 */
package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Stores the response body as text on the task. json stays null when there is no response or no
 * JSON body.
 */
class VideoCommentsPageCallback implements GraphRequest.Callback {
    final VideoCommentsPageTask task;

    VideoCommentsPageCallback(VideoCommentsPageTask task) {
        this.task = task;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        if (response != null && response.getJSONObject() != null) {
            task.json = response.getJSONObject().toString();
        }
    }
}
