// Stand-in for the pull-to-refresh library's mode enum (PullToRefreshBase.Mode).
package com.handmark.pulltorefresh.library;

public enum j {
    DISABLED,
    PULL_FROM_END
}
