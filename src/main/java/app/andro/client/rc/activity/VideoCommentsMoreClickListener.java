/*
 * Starts a VideoCommentsPageTask for the next comment page and swaps the footer's load-more button
 * for its progress frame while it runs.
 */
package app.andro.client.rc.activity;

import android.view.View;

class VideoCommentsMoreClickListener implements View.OnClickListener {
    final FBVideoDetails activity;

    VideoCommentsMoreClickListener(FBVideoDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreCommentsTask = new VideoCommentsPageTask(activity);
        activity.moreCommentsTask.execute();
        // The hidden button cannot be tapped again until other code makes it visible.
        activity.loadMoreButton.setVisibility(View.GONE);
        activity.progressContainer.setVisibility(View.VISIBLE);
    }
}
