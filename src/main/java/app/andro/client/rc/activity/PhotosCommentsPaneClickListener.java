/*
 * Rebuilds the photo details activity pane as a comments listing when clicked. It clears the
 * shared item list and the pane views and inflates a new header titled "Comments". It also
 * inflates a load-more footer, finds its button and loading frame, and points listContainer at the
 * header's list container. Then it starts PhotoCommentsTask and shows the pane. The likes pane
 * listener writes the same fields, so the pane opened last owns them.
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

/**
 * Reinitializes the
 * activity pane and loads
 * the comment listing.
 */
class PhotosCommentsPaneClickListener implements View.OnClickListener {

    final FBPhotosDetails details;

    PhotosCommentsPaneClickListener(final FBPhotosDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        // A new list drops the items of the previously opened pane, so the listing starts empty.
        details.items = new ArrayList<>();
        details.activityPane.removeAllViews();

        details.headerView = View.inflate(details.context, R.layout.fb_item_activity_pane, null);
        details.activityPane.addView(details.headerView);

        TextView paneTitle = ((TextView) details.headerView.findViewById(R.id.lbl_item_activity_pane_title));
        paneTitle.setText("Comments");

        details.loadMoreView = ((LayoutInflater) details.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_load_more, null, false);
        details.loadMoreButton = (Button) details.loadMoreView.findViewById(R.id.btn_list_post_activity_load_more);
        details.loadingPane = (FrameLayout) details.loadMoreView.findViewById(R.id.loader_list_post_activity);
        details.listContainer = (LinearLayout) details.headerView.findViewById(R.id.ll_activity_list_container);

        // The comments task starts only after all pane fields are reassigned.
        details.commentsTask = new PhotoCommentsTask(details);
        details.commentsTask.execute(new Context[0]);
        details.showActivityPane();
    }
}
