/*
 * Graph callback for PostCommentsFetchTask; it runs inside the task's executeAndWait on its worker
 * thread, so pageJson is set before onPostExecute reads it.
 */
package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Copies the page JSON onto the task. A missing response or body leaves pageJson null.
 */
class PostCommentsFetchCallback implements GraphRequest.Callback {

    final PostCommentsFetchTask task;
    PostCommentsFetchCallback (PostCommentsFetchTask task) { this.task = task; }

    @Override
    public void onCompleted(GraphResponse response) {
        if(response!=null && response.getJSONObject()!=null) task.pageJson = response.getJSONObject().toString();
    }

}
