package app.andro.client.rc.activity;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Retrieves the next page of events
 * when the user pulls the list
 * to refresh.
 */
class EventsRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final FBEvents events;

    EventsRefreshListener(final FBEvents events) {
        this.events = events;
    }

    /**
     * Every pull starts a new paging task and replaces the reference held in pendingTask.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        events.pendingTask = new EventsPagingTask(events);
        events.pendingTask.execute(new Context[0]);
    }
}
