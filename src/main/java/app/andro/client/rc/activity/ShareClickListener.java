/*
 * Shares the current post, as an image when its picture is visible on screen and as plain text
 * otherwise.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.ShareUtils;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final FBPostDetails postDetails;
    ShareClickListener(FBPostDetails postDetails) { this.postDetails = postDetails; }

    @Override
    public void onClick(View view) {
        if(postDetails.postImage.getVisibility()==View.VISIBLE) {
            // The image comes from the Graph picture endpoint of the post's objectId, and
            // PostShareImageTask downloads it before sharing.
            String path = "https://graph.facebook.com/" + postDetails.objectId + "/picture";
            new PostShareImageTask(postDetails).execute(path);
        } else {
            ShareUtils.shareText(FBPostDetails.ownContext, postDetails.postMessage, "",
                    postDetails.getString(R.string.share_post_header), true);
        }
    }

}
