/*
 * Opens a text share of the video's description. The attached mobile link is built from
 * activity.postId, and the share_photo_header string is the header.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.view.View;

import ak.andro.client.rc.extras.ShareUtils;

class VideoShareClickListener implements View.OnClickListener {
    final FBVideoDetails activity;

    VideoShareClickListener(FBVideoDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The link uses postId, not videoId, so postId must be set on the activity before a tap.
        ShareUtils.shareText(activity.context,
                activity.description,
                "https://m.facebook.com/photo.php?v=" + activity.postId,
                activity.getString(R.string.share_photo_header),
                false);
    }
}
