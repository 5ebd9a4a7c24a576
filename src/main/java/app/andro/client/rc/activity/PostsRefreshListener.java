/*
 * Pull-to-refresh listener for FBPostsActivity. Each pull builds and runs an FBPostsMoreTask and
 * keeps it in the activity's refreshTask field.
 */
package app.andro.client.rc.activity;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PostsRefreshListener implements PullToRefreshBase.OnRefreshListener {
        final FBPostsActivity activity;

        PostsRefreshListener(FBPostsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase pullToRefreshBase) {
            // Each refresh starts a new next-page task and replaces refreshTask; an earlier task
            // is not cancelled here.
            activity.refreshTask = new FBPostsMoreTask(activity);
            // The empty Context array means the task receives no arguments.
            activity.refreshTask.execute(new Context[0]);
        }
    }
