/*
 * Shows a video's total comment count on the given button once a Graph request completes. The
 * count is read from summary.total_count in the response JSON.
 */
package app.andro.client.rc.activity;

import android.view.View;
import android.widget.Button;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import ak.andro.util.DialogUtils;

class VideoCommentsSummaryCallback implements GraphRequest.Callback {
    final FBVideoDetails activity;
    final Button commentsButton;

    VideoCommentsSummaryCallback(FBVideoDetails activity, Button commentsButton) {
        this.activity = activity;
        this.commentsButton = commentsButton;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // A null response or a missing summary or total_count throws inside the try. The error is
        // logged and the button keeps its text and stays as it was.
        try {
            JSONObject jsonResponse = response.getJSONObject();
            commentsButton.setText(jsonResponse.getJSONObject("summary").getString("total_count"));
            // The button becomes visible only after its text is set, so it never shows without a
            // count.
            commentsButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            DialogUtils.logError(getClass(), "callback comments", e.toString());
        }
    }
}
