/*
 * On a pull-to-refresh gesture, starts a task that loads the next page of albums and stores it as
 * the albums screen's pending task.
 */
package app.andro.client.rc.activity;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AlbumsRefreshListener implements PullToRefreshBase.OnRefreshListener {
        final FBAlbums albums;

        AlbumsRefreshListener(FBAlbums albums) {
            this.albums = albums;
        }

        @Override
        public void onRefresh(PullToRefreshBase pullToRefreshBase) {
            albums.pendingTask = new FetchMoreAlbumsTask(albums);
            albums.pendingTask.execute(new Context[0]);
        }
    }
