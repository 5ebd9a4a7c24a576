package app.andro.client.rc.activity;

import android.widget.ListView;

class ScrollToPositionRunnable2 implements Runnable {
        final FBAlbums albums;
        final int position;

        ScrollToPositionRunnable2(FBAlbums albums, int position) {
            this.albums = albums;
            this.position = position;
        }

        @Override
        public void run() {
            ListView gridView = albums.listView;
            // The selection is applied only when this runs, not when the runnable is built.
            gridView.setSelection(position);
        }
    }
