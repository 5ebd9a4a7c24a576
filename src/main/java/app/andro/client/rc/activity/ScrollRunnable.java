/*
 * Scrolls the given nested scroll view to its very top when run; fullScroll with FOCUS_UP also
 * moves focus toward the top.
 */
package app.andro.client.rc.activity;

import android.support.v4.widget.NestedScrollView;

class ScrollRunnable implements Runnable {
        final BaseActivity activity;
        final NestedScrollView view;

        ScrollRunnable(BaseActivity activity, NestedScrollView view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void run() {
            view.fullScroll(NestedScrollView.FOCUS_UP);
        }
    }
