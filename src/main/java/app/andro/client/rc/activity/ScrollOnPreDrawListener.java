package app.andro.client.rc.activity;

import android.view.ViewTreeObserver;

/**
 * Pre-draw hook on FBPostsActivity's listView that holds back drawing until the list's first
 * visible row equals position.
 */
class ScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        final FBPostsActivity activity;
        /**
         * Compared with getFirstVisiblePosition on every pre-draw; until the list reaches it, each
         * draw stays cancelled.
         */
        final int position;

        ScrollOnPreDrawListener(FBPostsActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public boolean onPreDraw() {
            // Returning false cancels each draw until the list reaches position; the listener then
            // removes itself and drawing resumes.
            if (activity.listView.getFirstVisiblePosition() == position) {
                activity.listView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
            return false;
        }
    }
