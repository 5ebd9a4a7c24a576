/*
 * Completion listener on FBVideoDetails.videoView. When playback reaches the end, it swaps the
 * player back out for the flVideoImage thumbnail frame. The player itself is not released or reset
 * here.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final FBVideoDetails activity;

    VideoCompletionListener(FBVideoDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Undoes VideoPlayClickListener: the video view is hidden and the thumbnail frame shown
        // again, so another tap plays the video once more.
        activity.videoView.setVisibility(View.GONE);
        // The frame is looked up on each completion rather than kept in a field.
        FrameLayout flVideoImage = (FrameLayout) activity.findViewById(R.id.flVideoImage);
        flVideoImage.setVisibility(View.VISIBLE);
    }
}
