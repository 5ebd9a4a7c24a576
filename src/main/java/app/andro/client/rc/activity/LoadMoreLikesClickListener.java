/*
 * Starts PostLikesFetchTask for the next likes page and swaps the load-more button for the
 * progress pane while it runs.
 */
package app.andro.client.rc.activity;

import android.content.Context;
import android.view.View;

class LoadMoreLikesClickListener implements View.OnClickListener {

    final FBPostDetails postDetails;
    LoadMoreLikesClickListener(FBPostDetails postDetails) { this.postDetails = postDetails; }

    @Override
    public void onClick(View view) {
        postDetails.moreLikesTask = new PostLikesFetchTask(postDetails);
        postDetails.moreLikesTask.execute(new Context[0]);
        // loadMoreButton and progressPane are the views stored when the likes pane was built.
        postDetails.loadMoreButton.setVisibility(View.GONE);
        postDetails.progressPane.setVisibility(View.VISIBLE);
    }

}
