/*
 * Graph callback for PostDetailsFetchTask; it runs inside the task's executeAndWait on its worker
 * thread, so detailsJson is set before onPostExecute reads it.
 */
package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Copies the response JSON onto the task. A missing response or body leaves detailsJson null.
 */
class PostDetailsFetchCallback implements GraphRequest.Callback {

    final PostDetailsFetchTask task;
    PostDetailsFetchCallback (PostDetailsFetchTask task) { this.task = task; }

    @Override
    public void onCompleted(GraphResponse response) {
        if(response!=null && response.getJSONObject()!=null) task.detailsJson = response.getJSONObject().toString();
    }

}
