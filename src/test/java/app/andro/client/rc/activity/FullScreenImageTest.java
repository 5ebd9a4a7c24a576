package app.andro.client.rc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;

import ak.andro.client.rc.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.Test;

public class FullScreenImageTest extends ScreenTestBase {

    /** Opens the image and waits, briefly, for the image loader's threads to deliver it. */
    private FullScreenImage open(String path, Predicate<FullScreenImage> done) throws Exception {
        FullScreenImage screen = launch(FullScreenImage.class,
                new Intent(app, FullScreenImage.class).putExtra("path", path).putExtra("title", "Cover"));
        for (int i = 0; i < 250 && !done.test(screen); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return screen;
    }

    @Test
    public void loadedImageZoomsAndDownloadSavesIt() throws Exception {
        File png = File.createTempFile("cover", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        FullScreenImage screen = open("file://" + png.getAbsolutePath(), shown -> shown.imageLoader2 != null);
        assertNotNull(screen.imageLoader2);
        assertEquals(View.GONE, screen.progressBar.getVisibility());

        Field primary = screen.getWindow().getDecorView().getClass().getDeclaredField("mPrimaryActionMode");
        primary.setAccessible(true);
        ActionMode mode = (ActionMode) primary.get(screen.getWindow().getDecorView());
        File gallery = new File(Environment.getExternalStorageDirectory(), "RC Client");
        int before = gallery.exists() ? gallery.list().length : 0;
        mode.getMenu().performIdentifierAction(R.id.option_download, 0);
        assertEquals(before + 1, gallery.list().length);
    }

    @Test
    public void failedImageStartsNoZoomNorDownload() throws Exception {
        FullScreenImage screen = open("file:///nowhere/missing.png",
                shown -> shadowOf(shown.imageView.getDrawable()).getCreatedFromResId() == R.drawable.image_for_empty_url);
        assertEquals(R.drawable.image_for_empty_url, shadowOf(screen.imageView.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertNull(screen.imageLoader2);
    }
}
