/*
 * Shows a photo's comment count on a button once the Graph response arrives. It reads
 * summary.total_count from the response JSON, sets it as the button text and makes the button
 * visible.
 */
package app.andro.client.rc.activity;

import android.view.View;
import android.widget.Button;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Photo comments graph
 * response callback.
 */
class PhotoCommentsCountCallback implements GraphRequest.Callback {

    final FBPhotosDetails details;
    final Button commentsButton;

    PhotoCommentsCountCallback(final FBPhotosDetails details, final Button commentsButton) {
        this.details = details;
        this.commentsButton = commentsButton;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            JSONObject object = response.getJSONObject();
            commentsButton.setText(object.getJSONObject("summary").getString("total_count"));
            commentsButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ak.andro.log.AppLog.log(getClass(), "callback comments", e.toString());
        }
    }
}
