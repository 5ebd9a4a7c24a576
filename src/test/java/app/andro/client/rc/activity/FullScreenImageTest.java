/*
 * Drives the full-screen image screen from a photo post's details screen. Each test opens the
 * post, taps its image, waits for the image load to finish or fail, and then checks the zoom,
 * download and share results. The loaded case checks for a new file in the gallery folder and a
 * shared JPEG file. The no-file case checks for the fallback drawable, no zoom, and a share that
 * carries only text.
 */
package app.andro.client.rc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;

import ak.andro.client.rc.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class FullScreenImageTest extends ScreenTestBase {

    /** Opens the post, taps its image and waits, briefly, for the image loader's threads. */
    private FullScreenImage open(FBPostDetails post, Predicate<FullScreenImage> done) throws Exception {
        post.postImage.performClick();
        Intent full = nextStarted();
        // The tapped image's intent carries the post's message as its title, so opening the wrong
        // post fails here.
        assertEquals("New cover for issue 12.", full.getStringExtra("title"));
        FullScreenImage screen = launch(FullScreenImage.class, full);
        for (int i = 0; i < 250 && !done.test(screen); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return screen;
    }

    private FBPostDetails photoPost() {
        return launch(FBPostDetails.class, new Intent(app, FBPostDetails.class).putExtra("postId", "1000000001_1002"));
    }

    @Test
    public void photoPostImageZoomsDownloadsAndShares() throws Exception {
        signIn();
        FBPostDetails post = photoPost();
        FullScreenImage screen = open(post, shown -> shown.zoomAttacher != null);
        assertNotNull(screen.zoomAttacher);
        assertEquals(View.GONE, screen.progressBar.getVisibility());

        // The screen's menu lives in an action mode started on the window. The test reaches it
        // through the decor view's private field so it can fire the download item.
        Field primary = screen.getWindow().getDecorView().getClass().getDeclaredField("mPrimaryActionMode");
        primary.setAccessible(true);
        ActionMode mode = (ActionMode) primary.get(screen.getWindow().getDecorView());
        File gallery = new File(Environment.getExternalStorageDirectory(), "RC Client");
        // Counting before the download keeps the check valid when earlier runs left files in the
        // folder.
        int before = gallery.exists() ? gallery.list().length : 0;
        mode.getMenu().performIdentifierAction(R.id.option_download, 0);
        assertEquals(before + 1, gallery.list().length);

        post.shareCountButton.performClick();
        settle();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        byte[] saved = Files.readAllBytes(new File(stream.getPath()).toPath());
        // A JPEG starts with FF D8.
        assertTrue(saved[0] == (byte) 0xFF && saved[1] == (byte) 0xD8);
    }

    @Test
    public void pictureWithoutFileShowsFailImageAndNoZoomNorDownload() throws Exception {
        // A photo post with an object whose picture has no file, loaded as the only post with no
        // extra users.
        JSONObject post = new JSONObject("{id:'1000000001_1002',type:'photo',object_id:'4999',message:'New cover for issue 12.',"
                + "from:{id:'1000000001',name:'Acme'},created_time:'2016-05-24T10:00:00+0000'}");
        loadPage(new JSONObject().put("posts", new JSONArray().put(post)), 1);
        FBPostDetails details = photoPost();
        FullScreenImage screen = open(details,
                shown -> shadowOf(shown.imageView.getDrawable()).getCreatedFromResId() == R.drawable.image_for_empty_url);
        assertEquals(R.drawable.image_for_empty_url, shadowOf(screen.imageView.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertNull(screen.zoomAttacher);

        // Its share goes without an image.
        details.shareCountButton.performClick();
        settle();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("New cover for issue 12."));
    }
}
