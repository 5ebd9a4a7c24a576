/*
 * Turns the activity pane into a comments view and starts loading the first comment page. It
 * clears items and swaps the pane content for a freshly inflated header titled "Comments". It then
 * inflates a load-more footer and stores the footer's button and progress frame, plus the header's
 * list container, on the activity. Finally it starts VideoCommentsTask and shows the pane.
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

class VideoCommentsClickListener implements View.OnClickListener {
    final FBVideoDetails activity;

    VideoCommentsClickListener(FBVideoDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Comments and likes share items and the pane views, so each opening starts from an empty
        // list and an empty pane.
        activity.items = new ArrayList<>();
        activity.activityPane.removeAllViews();
        activity.headerView = View.inflate(activity.context, R.layout.fb_item_activity_pane, null);
        activity.activityPane.addView(activity.headerView);
        TextView lblTitle = (TextView) activity.headerView.findViewById(R.id.lbl_item_activity_pane_title);
        lblTitle.setText("Comments");
        LayoutInflater layoutInflater = (LayoutInflater) activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is only inflated here and not attached. Its button and progress frame are
        // kept so other code can toggle them.
        activity.footerView = layoutInflater.inflate(R.layout.list_load_more, null, false);
        activity.loadMoreButton = (Button) activity.footerView.findViewById(R.id.btn_list_post_activity_load_more);
        activity.progressContainer = (FrameLayout) activity.footerView.findViewById(R.id.loader_list_post_activity);
        // The list container comes from the header, not the footer, so comment rows go inside the
        // header layout.
        activity.listContainer = (LinearLayout) activity.headerView.findViewById(R.id.ll_activity_list_container);
        // The first-page task is stored in commentsTask.
        activity.commentsTask = new VideoCommentsTask(activity);
        activity.commentsTask.execute();
        activity.showActivityPane();
    }
}
