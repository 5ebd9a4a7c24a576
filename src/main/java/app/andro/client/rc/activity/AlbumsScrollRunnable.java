/*
 * Selects a fixed row in the albums screen's list when it runs; it holds only the screen and the
 * row index.
 */
package app.andro.client.rc.activity;

import android.widget.ListView;

class AlbumsScrollRunnable implements Runnable {
        final FBAlbums albums;
        final int position;

        AlbumsScrollRunnable(FBAlbums albums, int position) {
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
