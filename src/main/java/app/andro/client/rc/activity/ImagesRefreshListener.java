package app.andro.client.rc.activity;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Retrieves more photos from Facebook
 * when the user pulls the list
 * to refresh it.
 */
class ImagesRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final FBImages images;

    ImagesRefreshListener(final FBImages images) {
        this.images = images;
    }

    /**
     * Every pull starts a new paging task and replaces the reference held in pagingTask.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        images.pagingTask = new ImagesPagingTask(images);
        images.pagingTask.execute(new Context[0]);
    }
}
