/*
 * Click listener on the video thumbnail of FBVideoDetails. It hides flVideoImage, shows videoView,
 * streams the stored url and attaches a MediaController. VideoCompletionListener reverses the
 * visibility swap when playback ends.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

class VideoPlayClickListener implements View.OnClickListener {
    final FBVideoDetails activity;
    /**
     * Parsed with Uri.parse on every click, and every click also creates a new MediaController.
     */
    final String url;

    VideoPlayClickListener(FBVideoDetails activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Hides the thumbnail frame and shows the video view in its place before playback begins.
        FrameLayout flVideoImage = (FrameLayout) activity.findViewById(R.id.flVideoImage);
        flVideoImage.setVisibility(View.GONE);
        activity.videoView.setVisibility(View.VISIBLE);
        Uri video = Uri.parse(url);
        activity.videoView.setVideoURI(video);
        activity.videoView.start();
        // The controller is attached after start(). It is anchored to the video view so its
        // controls sit over the player.
        MediaController mediaController = new MediaController(activity.context);
        mediaController.setAnchorView(activity.videoView);
        activity.videoView.setMediaController(mediaController);
    }
}
