/*
 * Shows a video's total like count on the given button and records whether the current user has
 * liked it. Both values come from the response's summary object, after which the like icon is
 * refreshed.
 */
package app.andro.client.rc.activity;

import android.view.View;
import android.widget.Button;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import ak.andro.util.DialogUtils;

class VideoLikesSummaryCallback implements GraphRequest.Callback {
    final FBVideoDetails activity;
    final Button likesButton;

    VideoLikesSummaryCallback(FBVideoDetails activity, Button likesButton) {
        this.activity = activity;
        this.likesButton = likesButton;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Steps run in order inside one try. If has_liked is missing, the count is already shown
        // but isLiked keeps its old value and updateLikeIcon is skipped. A null response is caught
        // and only logged.
        try {
            JSONObject jsonResponse = response.getJSONObject();
            likesButton.setText(jsonResponse.getJSONObject("summary").getString("total_count"));
            likesButton.setVisibility(View.VISIBLE);
            activity.isLiked = jsonResponse.getJSONObject("summary").getBoolean("has_liked");
            activity.updateLikeIcon();
        } catch (Exception e) {
            DialogUtils.logError(getClass(), "callback likes", e.toString());
        }
    }
}
