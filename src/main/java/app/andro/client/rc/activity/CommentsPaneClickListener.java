/*
 * Rebuilds the post screen's activity pane as a comments list and starts loading the first page of
 * comments. It resets the shared item list, inflates a new header holding the list container and a
 * separate load-more footer, and stores those views on FBPostDetails so later tasks and the
 * load-more listener can reach them. The comments task is created only after these fields are set,
 * because its result is bound into them.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

class CommentsPaneClickListener implements View.OnClickListener {

    final FBPostDetails postDetails;
    CommentsPaneClickListener(FBPostDetails postDetails) { this.postDetails = postDetails; }

    @Override
    public void onClick(View view) {
        postDetails.items = new ArrayList<>();
        // Removes whatever the pane showed before, such as a likes list, so only the new header
        // remains.
        postDetails.activityPane.removeAllViews();
        postDetails.headerView = View.inflate(FBPostDetails.ownContext,R.layout.fb_item_activity_pane,null);
        postDetails.activityPane.addView(postDetails.headerView);
        TextView paneTitle = (TextView) postDetails.headerView.findViewById(R.id.lbl_item_activity_pane_title);
        paneTitle.setText("Comments");
        LayoutInflater inflater = (LayoutInflater) FBPostDetails.ownContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        postDetails.footerView = inflater.inflate(R.layout.list_load_more, null, false);
        postDetails.loadMoreButton = (Button) postDetails.footerView.findViewById(R.id.btn_list_post_activity_load_more);
        postDetails.progressPane = (FrameLayout) postDetails.footerView.findViewById(R.id.loader_list_post_activity);
        postDetails.listContainer = (LinearLayout) postDetails.headerView.findViewById(R.id.ll_activity_list_container);
        postDetails.commentsTask = new PostCommentsTask(postDetails);
        // The pane is shown right after execute, while the request is still running;
        // PostCommentsTask hides the activity loader when it finishes.
        postDetails.commentsTask.execute(new Context[0]);
        postDetails.showActivityPane();
    }

}
