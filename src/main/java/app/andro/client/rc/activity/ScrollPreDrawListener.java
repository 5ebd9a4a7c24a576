/*
 * Holds back drawing of the albums list until its first visible row equals the target position. On
 * that frame it removes itself and lets the draw go ahead.
 */
package app.andro.client.rc.activity;

import android.view.ViewTreeObserver;

class ScrollPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        final FBAlbums albums;
        final int position;

        ScrollPreDrawListener(FBAlbums albums, int position) {
            this.albums = albums;
            this.position = position;
        }

        @Override
        public boolean onPreDraw() {
            if (albums.listView.getFirstVisiblePosition() == position) {
                albums.listView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
            return false;
        }
    }
