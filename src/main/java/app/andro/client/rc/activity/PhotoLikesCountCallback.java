/*
 * Reads summary.total_count and summary.has_liked from a photo's likes response. It shows the
 * count on the likes button, stores has_liked in the activity's isLiked and then refreshes the
 * like icon.
 */
package app.andro.client.rc.activity;

import android.view.View;
import android.widget.Button;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Photo likes graph
 * response callback.
 */
class PhotoLikesCountCallback implements GraphRequest.Callback {

    final FBPhotosDetails details;
    final Button likesButton;

    PhotoLikesCountCallback(final FBPhotosDetails details, final Button likesButton) {
        this.details = details;
        this.likesButton = likesButton;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            JSONObject object = response.getJSONObject();
            likesButton.setText(object.getJSONObject("summary").getString("total_count"));
            likesButton.setVisibility(View.VISIBLE);
            details.isLiked = object.getJSONObject("summary").getBoolean("has_liked");
            details.updateLikeIcon();
        } catch (Exception e) {
            ak.andro.log.AppLog.log(getClass(), "callback likes", e.toString());
        }
    }
}
