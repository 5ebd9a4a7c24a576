/*
 * Checks that each screen that loads on opening still shows its content when the user leaves and
 * returns before the loads run. leaveWhileLoading holds the loads until after the pause, stop,
 * restart and resume.
 */
package app.andro.client.rc.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import ak.andro.client.rc.R;
import ak.andro.client.rc.prefs.UserPrefs;

import org.junit.Test;

public class LeaveAndReturnTest extends ScreenTestBase {

    @Test
    public void screensLeftWhileLoadingShowTheirContentOnReturn() throws Exception {
        signIn();
        // A saved registration id keeps home from registering, so its only load is the page.
        UserPrefs.saveUser(app, "2000000001", "Jane Doe", "t", "img", "mail");
        UserPrefs.setRegisteredId(app, 5);
        AppHomeActivity home = leaveWhileLoading(AppHomeActivity.class, new Intent(app, AppHomeActivity.class));
        assertEquals("Acme Comics", ((TextView) home.findViewById(R.id.tvHomeHeading)).getText().toString());
        // Shows 19 posts, because the first page has 20 and one of them has no message.
        assertEquals(19, leaveWhileLoading(FBPostsActivity.class, new Intent(app, FBPostsActivity.class)).listView.getCount());
        FBPostDetails post = leaveWhileLoading(FBPostDetails.class,
                new Intent(app, FBPostDetails.class).putExtra("postId", "1000000001_1001"));
        assertEquals("Issue 12 is out today!", post.messageView.getText().toString());
        FBPhotosDetails photo = leaveWhileLoading(FBPhotosDetails.class,
                new Intent(app, FBPhotosDetails.class).putExtra("photoId", "4000000101"));
        assertEquals("Cover for issue 12", photo.messageView.getText().toString());
        assertEquals(3, leaveWhileLoading(FBVideos.class, new Intent(app, FBVideos.class)).listView.getCount());
        FBVideoDetails video = leaveWhileLoading(FBVideoDetails.class,
                new Intent(app, FBVideoDetails.class).putExtra("videoId", "5000000001"));
        assertEquals("Inking the cover, sped up.", video.messageView.getText().toString());
        assertEquals(3, leaveWhileLoading(FBEvents.class, new Intent(app, FBEvents.class)).listView.getCount());
    }
}
