/*
 * Click listener that shares the photo shown in FBPhotosDetails by starting a PhotoShareTask.
 */
package app.andro.client.rc.activity;

import android.view.View;

/**
 * Starts an AsyncTask
 * with the current photo's
 * picture URL.
 */
class PhotoShareClickListener implements View.OnClickListener {

    /**
     * objectId is read at click time, so the URL follows the photo the activity holds then.
     */
    final FBPhotosDetails details;

    PhotoShareClickListener(final FBPhotosDetails details) {
        this.details = details;
    }

    /**
     * Each click starts a new PhotoShareTask with the same picture URL the full screen view uses.
     */
    @Override
    public void onClick(View v) {
        new PhotoShareTask(details).execute(new String[]{"https://graph.facebook.com/" + details.objectId + "/picture"});
    }
}
