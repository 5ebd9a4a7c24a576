// Stand-in for the pull-to-refresh library's PullToRefreshListView: holds a ListView and counts
// as a pull a scroll that brings the last item into view, or a drag started with it in view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase implements AbsListView.OnScrollListener {

    private final ListView listView;
    private int firstVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.setOnScrollListener(this);
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ListView getRefreshableView() {
        return listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            pulled();
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
        // Layout passes report too; only a changed first row means the list was scrolled.
        boolean scrolled = first != firstVisible;
        firstVisible = first;
        // Just scrolling to the last row starts a refresh here, while the library needs the user
        // to drag past the end and let go.
        if (scrolled && totalCount > 0 && first + visibleCount >= totalCount) {
            pulled();
        }
    }
}
