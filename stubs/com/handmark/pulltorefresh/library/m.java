// Stand-in for the pull-to-refresh library's refresh listener (PullToRefreshBase.OnRefreshListener).
package com.handmark.pulltorefresh.library;

public interface m {

    /** onRefresh */
    void a(e refreshView);
}
