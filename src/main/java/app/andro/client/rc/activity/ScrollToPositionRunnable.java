/*
 * Runnable that selects the row at position in FBPostsActivity's listView. The list is read from
 * the activity at run time, not stored here.
 */
package app.andro.client.rc.activity;

import android.widget.ListView;

class ScrollToPositionRunnable implements Runnable {
        final FBPostsActivity activity;
        final int position;

        ScrollToPositionRunnable(FBPostsActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public void run() {
            ListView listView = activity.listView;
            // The selection is applied only when this runs, not when the runnable is built.
            listView.setSelection(position);
        }
    }
