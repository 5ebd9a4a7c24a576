package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.ShareUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ActionMode;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.b.a.b.d_2;
import com.b.a.b.f_2;

/**
 * Shows the image at the "path" extra full screen, titled with the "title" extra. Once the image
 * has loaded, FullScreenImageListener adds pinch zoom and starts the download action mode.
 */
public class FullScreenImage extends BaseActivity {

    ProgressBar progressBar;
    ImageView imageView;
    c.a.a.a.d imageLoader2;
    ActionMode actionMode;
    DownloadActionModeCallback actionCallback = new DownloadActionModeCallback(this);
    private d_2 imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        activity = this;
        context = this;
        progressBar = (ProgressBar) findViewById(R.id.pbFullScreen);
        imageView = (ImageView) findViewById(R.id.imgFullScreen);
        Bundle extras = getIntent().getExtras();
        setTitle(extras.getString("title"));
        setupToolbar(false);
        imageOptions = new f_2().a(R.drawable.stub_image).b(R.drawable.image_for_empty_url).c(R.drawable.image_for_empty_url).a(true).b(true).d(true).a(Bitmap.Config.RGB_565).a();
        imageLoader.a(com.b.a.b.h.a(context));
        imageLoader.a(extras.getString("path"), imageView, imageOptions, new FullScreenImageListener(this));
    }

    /**
     * The download action of DownloadActionModeCallback: saves the shown image to the gallery.
     */
    void hideKeyboard() {
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        ShareUtils.saveImageToGallery(context, bitmap);
    }
}
