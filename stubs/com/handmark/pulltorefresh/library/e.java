// Stand-in for the pull-to-refresh library's base widget (PullToRefreshBase): keeps the refresh
// listener and mode, and calls the listener once per pull until n() ends that refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class e extends FrameLayout {

    private m listener;
    private j mode = j.PULL_FROM_END;
    private boolean refreshing;

    public e(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setOnRefreshListener */
    public void a(m listener) {
        this.listener = listener;
    }

    /** setMode */
    public void a(j mode) {
        this.mode = mode;
    }

    /** onRefreshComplete */
    public void n() {
        refreshing = false;
    }

    /** The user pulled past the end: starts a refresh unless one runs or the mode is DISABLED. */
    protected void pulled() {
        if (mode != j.DISABLED && listener != null && !refreshing) {
            refreshing = true;
            listener.a(this);
        }
    }
}
