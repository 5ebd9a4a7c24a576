/*
 * Starts PostCommentsFetchTask for the next comments page and swaps the load-more button for the
 * progress pane while it runs.
 */
package app.andro.client.rc.activity;

import android.content.Context;
import android.view.View;

class LoadMoreCommentsClickListener implements View.OnClickListener {

    final FBPostDetails postDetails;
    LoadMoreCommentsClickListener(FBPostDetails postDetails) { this.postDetails = postDetails; }

    @Override
    public void onClick(View view) {
        postDetails.moreCommentsTask = new PostCommentsFetchTask(postDetails);
        postDetails.moreCommentsTask.execute(new Context[0]);
        // loadMoreButton and progressPane are the views stored when the comments pane was built.
        postDetails.loadMoreButton.setVisibility(View.GONE);
        postDetails.progressPane.setVisibility(View.VISIBLE);
    }

}
