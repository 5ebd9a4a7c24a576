/*
 * Graph API callback that shows the like total on the given button and records on FBPostDetails
 * whether the current user has liked the post.
 */
package app.andro.client.rc.activity;

import ak.andro.util.DialogUtils;

import android.view.View;
import android.widget.Button;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class LikesCountCallback implements GraphRequest.Callback {

    final FBPostDetails postDetails;
    final Button button;

    LikesCountCallback(FBPostDetails postDetails, Button button) {
        this.postDetails = postDetails;
        this.button = button;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            JSONObject data = response.getJSONObject();
            String count = data.getJSONObject("summary").getString("total_count");
            button.setText(count);
            button.setVisibility(View.VISIBLE);
            // isLiked is set only after the count is shown, and updateLikeIcon reads it; if
            // has_liked is missing, the count stays shown but isLiked and the icon keep their old
            // state and the error is only logged.
            postDetails.isLiked = data.getJSONObject("summary").getBoolean("has_liked");
            postDetails.updateLikeIcon();
        } catch(Exception e){
            DialogUtils.logError(this.getClass(), "callback likes",e.toString());
        }
    }
}
