/*
 * Copies the JSON body of a finished Graph request onto its PostCommentsTask, leaving commentsJson
 * null when the response or its body is absent.
 */
package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class PostCommentsCallback implements GraphRequest.Callback {

    final PostCommentsTask task;
    PostCommentsCallback (PostCommentsTask task) { this.task = task; }

    @Override
    public void onCompleted(GraphResponse response) {
        if(response!=null && response.getJSONObject()!=null) task.commentsJson = response.getJSONObject().toString();
    }

}
