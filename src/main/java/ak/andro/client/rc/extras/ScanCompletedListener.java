/*
 * Media scanner callback that writes the scanned file path and the content URI it received to the
 * debug log.
 */
package ak.andro.client.rc.extras;

import ak.andro.log.AppLog;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Logs where the media scanner put a saved image.
 */
class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
        AppLog.log(getClass(), "Scanned", path + " -> " + uri);
    }
}
