package app.andro.client.rc.activity;

/**
 * Moves the videos list's selection to a fixed position when run. As a Runnable it can be posted
 * to run later.
 */
class VideosScrollRunnable implements Runnable {
    final FBVideos activity;
    final int position;

    VideosScrollRunnable(FBVideos activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.listView.setSelection(position);
    }
}
