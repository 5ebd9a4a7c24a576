package app.andro.client.rc.activity;

import android.view.ViewTreeObserver;

/**
 * Holds back drawing until the
 * list's first visible item is
 * the given position.
 */
class ImagesPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final FBImages images;
    final int position;

    ImagesPreDrawListener(final FBImages images, final int position) {
        this.images = images;
        this.position = position;
    }

    /**
     * Returning false cancels the frame. Frames are skipped until the first visible item is the
     * position, then the listener removes itself. If that never happens, drawing stays blocked.
     */
    @Override
    public boolean onPreDraw() {
        if (images.listView.getFirstVisiblePosition() == position) {
            images.listView.getViewTreeObserver().removeOnPreDrawListener(this);
            return true;
        }

        return false;
    }
}
