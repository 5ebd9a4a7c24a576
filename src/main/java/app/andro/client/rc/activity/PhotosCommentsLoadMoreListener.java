package app.andro.client.rc.activity;

import android.content.Context;
import android.view.View;

/**
 * Loads the next page of comments and swaps the button for the loading pane while it runs.
 */
class PhotosCommentsLoadMoreListener implements View.OnClickListener {

    final FBPhotosDetails details;

    PhotosCommentsLoadMoreListener(final FBPhotosDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        // The comments page task is kept in moreCommentsTask. Hiding the button prevents a repeat click
        // while loading.
        details.moreCommentsTask = new CommentsPageTask(details);
        details.moreCommentsTask.execute(new Context[0]);
        details.loadMoreButton.setVisibility(View.GONE);
        details.loadingPane.setVisibility(View.VISIBLE);
    }
}
