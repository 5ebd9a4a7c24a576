package app.andro.client.rc.activity;

/**
 * A runnable to programmatically
 * move the list to the given
 * position.
 */
class ImagesScrollRunnable implements Runnable {

    final FBImages images;
    final int position;

    ImagesScrollRunnable(final FBImages images, final int position) {
        this.images = images;
        this.position = position;
    }

    /**
     * Jumps straight to the given position without animation. It is a Runnable so it can be posted
     * to run later.
     */
    @Override
    public void run() {
        images.listView.setSelection(position);
    }
}
