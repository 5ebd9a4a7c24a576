package app.andro.client.rc.activity;

import android.view.View;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class ClearCallback implements GraphRequest.Callback {
        final BaseActivity activity;

        ClearCallback(BaseActivity activity) {
            this.activity = activity;
        }

        /**
         * Runs on any completion, success or error: the comment box is cleared and hidden, then
         * the data is refreshed.
         */
        @Override
        public void onCompleted(GraphResponse response) {
         /* handle the result */
            activity.HideComment(null);
            activity.commentBox.setText("");
            activity.commentBlock.setVisibility(View.GONE);
            activity.onDataUpdated();
        }
    }
