/*
 * Posts four notifications through the three NotificationHelper entry points, under ids 1 to 4. It
 * then reads each one back from Robolectric's shadow NotificationManager by id and checks the
 * title, text, sound, auto-cancel flag and the intent it opens. The helper last pulls the final
 * saved intent out of a notification's PendingIntent.
 */
package ak.andro.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import ak.andro.client.rc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void postsPlainActivityAndExtraNotifications() {
        Context context = RuntimeEnvironment.getApplication();
        // Target activities are passed as class-name strings, and the started intent's component
        // carries that same name.
        String details = "app.andro.client.rc.activity.FBPostDetails";
        // Passing true gives the default notification sound, while passing false leaves the sound
        // null.
        NotificationHelper.showNotification(context, R.mipmap.ic_launcher, "Plain", "Hello", true, 1);
        NotificationHelper.showNotificationWithActivity(context, R.mipmap.ic_launcher, "Open", "Home", false, "now",
                "app.andro.client.rc.activity.AppHomeActivity", 2);
        NotificationHelper.showNotificationWithExtra(context, R.mipmap.ic_launcher, "Post", "New post", false, "now",
                details, 3, "postId", "1000000001_1");
        // This has the same target as id 3 with a different extra; the final assertion shows that
        // each notification keeps its own postId.
        NotificationHelper.showNotificationWithExtra(context, R.mipmap.ic_launcher, "Post", "Another post", false, "now",
                details, 4, "postId", "1000000001_2");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification plain = shadowOf(manager).getNotification(1);
        assertEquals("Plain", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello", plain.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), plain.sound);
        assertTrue((plain.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The plain variant sets no content intent, so tapping it opens nothing.
        assertNull(plain.contentIntent);

        Notification open = shadowOf(manager).getNotification(2);
        assertNull(open.sound);
        assertEquals("app.andro.client.rc.activity.AppHomeActivity", last(open).getComponent().getClassName());

        Intent post = last(shadowOf(manager).getNotification(3));
        assertEquals(details, post.getComponent().getClassName());
        assertEquals("1000000001_1", post.getStringExtra("postId"));
        assertEquals("1000000001_2", last(shadowOf(manager).getNotification(4)).getStringExtra("postId"));
    }

    /**
     * Valid only for notifications that have a content intent, which the plain one does not; it
     * takes the last entry of the intents saved in the PendingIntent.
     */
    private static Intent last(Notification notification) {
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }
}
