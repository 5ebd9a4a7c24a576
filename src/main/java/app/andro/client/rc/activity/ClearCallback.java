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
         * On success the comment box is cleared and hidden, then the data is refreshed. An error
         * response, with no JSON body, leaves the typed comment in place.
         */
        @Override
        public void onCompleted(GraphResponse response) {
         /* handle the result */
            if (response == null || response.getJSONObject() == null)
                return;
            activity.HideComment(null);
            activity.commentBox.setText("");
            activity.commentBlock.setVisibility(View.GONE);
            activity.onDataUpdated();
        }
    }
