/*
 * Graph API callback that reads the comment total from the response summary and shows it on the
 * button it was given. If parsing fails, the error is only logged and the button is left as it
 * was.
 */
package app.andro.client.rc.activity;

import ak.andro.util.DialogUtils;

import android.view.View;
import android.widget.Button;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class CommentCountCallback implements GraphRequest.Callback {

    final FBPostDetails postDetails;
    final Button button;

    CommentCountCallback(FBPostDetails postDetails, Button button) {
        this.postDetails = postDetails;
        this.button = button;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            JSONObject data = response.getJSONObject();
            // The total is read as a string so it can go straight into setText; a response with no
            // summary object throws and falls into the catch.
            String count = data.getJSONObject("summary").getString("total_count");
            button.setText(count);
            button.setVisibility(View.VISIBLE);
        } catch(Exception e){
            DialogUtils.logError(this.getClass(), "callback comments",e.toString());
        }
    }
}
