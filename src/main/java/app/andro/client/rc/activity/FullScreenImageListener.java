/*
 * Ties the image loader's progress to the full-screen image screen. The progress bar is reset and
 * shown when loading starts, and hidden when loading completes or fails. Only a completed load
 * enables pinch zoom and the download action mode.
 */
package app.andro.client.rc.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

class FullScreenImageListener implements ImageLoadingListener {
        final FullScreenImage image;

        FullScreenImageListener(FullScreenImage image) {
            this.image = image;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Hides the spinner, fits the whole image, attaches pinch zoom to imageView and starts
            // the download action mode.
            image.progressBar.setVisibility(View.GONE);
            image.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.zoomAttacher = new PhotoViewAttacher(image.imageView);
            image.startActionMode(image.actionCallback);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // A failed load hides the bar but leaves zoom and the download menu off.
            image.progressBar.setVisibility(View.GONE);
        }

        /**
         * A cancelled load leaves the progress bar visible.
         */
        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // Resetting to 0 clears any progress left from an earlier load.
            image.progressBar.setProgress(0);
            image.progressBar.setVisibility(View.VISIBLE);
        }
    }
