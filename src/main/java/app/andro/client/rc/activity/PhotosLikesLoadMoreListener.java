package app.andro.client.rc.activity;

import android.content.Context;
import android.view.View;

/**
 * Loads the next page of likes and swaps the button for the loading pane while it runs.
 */
class PhotosLikesLoadMoreListener implements View.OnClickListener {

    final FBPhotosDetails details;

    PhotosLikesLoadMoreListener(final FBPhotosDetails details) {
        this.details = details;
    }

    /**
     * The likes page task is kept in moreLikesTask. The button is hidden so the same click cannot
     * be repeated while the loading pane shows.
     */
    @Override
    public void onClick(View v) {
        details.moreLikesTask = new LikesPageTask(details);
        details.moreLikesTask.execute(new Context[0]);
        details.loadMoreButton.setVisibility(View.GONE);
        details.loadingPane.setVisibility(View.VISIBLE);
    }
}
