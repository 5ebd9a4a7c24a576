package app.andro.client.rc.activity;

import android.content.Context;

class AlbumsRefreshListener implements com.handmark.pulltorefresh.library.m {
        final FBAlbums albums;

        AlbumsRefreshListener(FBAlbums albums) {
            this.albums = albums;
        }

        @Override
        public void a(com.handmark.pulltorefresh.library.e pullToRefreshBase) {
            // Each refresh starts a new task and replaces pendingTask; an earlier task is not
            // cancelled here.
            albums.pendingTask = new FetchMoreAlbumsTask(albums);
            albums.pendingTask.execute(new Context[0]);
        }
    }
