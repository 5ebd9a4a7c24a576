package app.andro.client.rc.activity;

class VideosRefreshListener implements com.handmark.pulltorefresh.library.m {
    final FBVideos activity;

    VideosRefreshListener(FBVideos activity) {
        this.activity = activity;
    }

    /**
     * Each refresh starts a new VideosLoadTask and stores it in paginationTask.
     */
    @Override
    public void a(com.handmark.pulltorefresh.library.e refreshView) {
        //Pagination
        activity.paginationTask = new VideosLoadTask(activity);
        activity.paginationTask.execute();
    }
}
