/*
 * Starts a VideoLikesPageTask for the next page of likes and swaps the footer's load-more button
 * for its progress frame while it runs.
 */
package app.andro.client.rc.activity;

import android.view.View;

class VideoLikesMoreClickListener implements View.OnClickListener {
    final FBVideoDetails activity;

    VideoLikesMoreClickListener(FBVideoDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreLikesTask = new VideoLikesPageTask(activity);
        activity.moreLikesTask.execute();
        // The hidden button cannot be tapped again until other code makes it visible.
        activity.loadMoreButton.setVisibility(View.GONE);
        activity.progressContainer.setVisibility(View.VISIBLE);
    }
}
