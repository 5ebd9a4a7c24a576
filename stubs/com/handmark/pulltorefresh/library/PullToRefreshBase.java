// Stand-in for the pull-to-refresh library's base widget (PullToRefreshBase): keeps the refresh
// listener and mode, and calls the listener once per pull until onRefreshComplete() ends that
// refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase extends FrameLayout {

    public enum Mode {
        DISABLED,
        PULL_FROM_END
    }

    public interface OnRefreshListener {

        void onRefresh(PullToRefreshBase refreshView);
    }

    private OnRefreshListener listener;
    /**
     * This starts as PULL_FROM_END, while the library's default mode is PULL_FROM_START unless a
     * layout sets it.
     */
    private Mode mode = Mode.PULL_FROM_END;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /** The user pulled past the end: starts a refresh unless one runs or the mode is DISABLED. */
    protected void pulled() {
        if (mode != Mode.DISABLED && listener != null && !refreshing) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }
}
