/*
 * Copies the JSON body of a finished Graph request onto its PostLikesTask, leaving likesJson null
 * when the response or its body is absent.
 */
package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class PostLikesCallback implements GraphRequest.Callback {
    final PostLikesTask task;
    PostLikesCallback (PostLikesTask task) { this.task = task; }

    @Override
    public void onCompleted(GraphResponse response) {
        if(response!=null && response.getJSONObject()!=null) task.likesJson = response.getJSONObject().toString();
    }
}
