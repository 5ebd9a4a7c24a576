package app.andro.client.rc.activity;

import android.content.Context;

class PostsRefreshListener implements com.handmark.pulltorefresh.library.m {
        final FBPostsActivity activity;

        PostsRefreshListener(FBPostsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void a(com.handmark.pulltorefresh.library.e pullToRefreshBase) {
            // Each refresh starts a new next-page task and replaces refreshTask; an earlier task
            // is not cancelled here.
            activity.refreshTask = new FBPostsMoreTask(activity);
            activity.refreshTask.execute(new Context[0]);
        }
    }
