/*
 * Displays one remote image full screen and lets the user save it to the gallery. onCreate reads
 * the extras, sets the title, builds cached display options and starts the load with
 * FullScreenImageListener; downloadImage is the save step that the action mode calls.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.ShareUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ActionMode;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows the image at the "path" extra full screen, titled with the "title" extra. Once the image
 * has loaded, FullScreenImageListener adds pinch zoom and starts the download action mode.
 */
public class FullScreenImage extends BaseActivity {

    ProgressBar progressBar;
    ImageView imageView;
    PhotoViewAttacher zoomAttacher;
    ActionMode actionMode;
    /**
     * Created with the activity, so it already exists when the image load that leads to the action
     * mode starts in onCreate.
     */
    DownloadActionModeCallback actionCallback = new DownloadActionModeCallback(this);
    private DisplayImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        activity = this;
        context = this;
        progressBar = (ProgressBar) findViewById(R.id.pbFullScreen);
        imageView = (ImageView) findViewById(R.id.imgFullScreen);
        Bundle extras = getIntent().getExtras();
        // Extras are read without a null check, so the screen must be started with the "title" and
        // "path" extras.
        setTitle(extras.getString("title"));
        setupToolbar(false);
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.stub_image).showImageForEmptyUri(R.drawable.image_for_empty_url).showImageOnFail(R.drawable.image_for_empty_url).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Passing the listener makes the zoom and action mode wait for the load instead of
        // starting in onCreate.
        imageLoader.displayImage(extras.getString("path"), imageView, imageOptions, new FullScreenImageListener(this));
    }

    /**
     * The download action of DownloadActionModeCallback: saves the shown image to the gallery.
     */
    void downloadImage() {
        // Expects the view to hold a BitmapDrawable, as it does once the image has loaded.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        ShareUtils.saveImageToGallery(context, bitmap);
    }
}
