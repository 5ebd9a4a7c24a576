/*
 * Copies the JSON body of a finished Graph request onto its PhotoDetailsTask, leaving detailsJson
 * null when the response or its body is absent.
 */
package app.andro.client.rc.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class PhotoDetailsCallback implements GraphRequest.Callback {

    final PhotoDetailsTask task;
    PhotoDetailsCallback (PhotoDetailsTask task) { this.task = task; }

    @Override
    public void onCompleted(GraphResponse response) {
        if(response!=null && response.getJSONObject()!=null) task.detailsJson = response.getJSONObject().toString();
    }

}
