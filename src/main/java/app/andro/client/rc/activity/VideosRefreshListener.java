package app.andro.client.rc.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VideosRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final FBVideos activity;

    VideosRefreshListener(FBVideos activity) {
        this.activity = activity;
    }

    /**
     * Each refresh starts a new VideosPagingTask and stores it in paginationTask.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        //Pagination
        activity.paginationTask = new VideosPagingTask(activity);
        activity.paginationTask.execute();
    }
}
