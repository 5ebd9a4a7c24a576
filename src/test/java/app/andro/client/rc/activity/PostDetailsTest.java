/*
 * Exercises the post details screen against the Graph data. It checks the message, author and
 * counts, the likes and comments panes with their load-more footer, liking and unliking from the
 * menu, posting a comment, sharing, and adding and removing a favourite. One test loads its own
 * post to check a photo post with no message and to check how post and comment times are converted
 * to the default zone.
 */
package app.andro.client.rc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ak.andro.client.rc.R;
import ak.andro.client.rc.favorites.FavoritesDao;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PostDetailsTest extends ScreenTestBase {

    /**
     * Signs in before launching so the screen's Graph loads can run.
     */
    private FBPostDetails open(String postId) throws Exception {
        signIn();
        return launch(FBPostDetails.class, new Intent(app, FBPostDetails.class).putExtra("postId", postId));
    }

    /**
     * The like item's icon shows the liked state: fb_icon_like when not liked and fb_icon_like2
     * when liked.
     */
    private int likeIcon(FBPostDetails details) {
        return shadowOf(shadowOf(details).getOptionsMenu().findItem(R.id.action_like).getIcon()).getCreatedFromResId();
    }

    @Test
    public void postShownWithLikesPaneAndLikeToggle() throws Exception {
        FBPostDetails details = open("1000000001_1001");
        assertEquals("Issue 12 is out today!", details.messageView.getText().toString());
        assertEquals("Acme Comics", details.userName.getText().toString());
        assertEquals("12", details.likeCountButton.getText().toString());
        // A status post with no picture hides the image view.
        assertEquals(View.GONE, details.postImage.getVisibility());

        details.likeCountButton.performClick();
        settle();
        // Ten likers, then the footer.
        assertEquals(11, details.listContainer.getChildCount());
        details.loadMoreButton.performClick();
        settle();
        // The pane now holds twelve likers plus the footer, and the footer hides once no more
        // pages remain.
        assertEquals(13, details.listContainer.getChildCount());
        assertEquals(View.GONE, details.footerView.getVisibility());

        assertEquals(R.mipmap.fb_icon_like, likeIcon(details));
        // Each click flips the like and moves the count by one, from 12 to 13 and back.
        shadowOf(details).clickMenuItem(R.id.action_like);
        settle();
        assertEquals("13", details.likeCountButton.getText().toString());
        assertEquals(R.mipmap.fb_icon_like2, likeIcon(details));
        shadowOf(details).clickMenuItem(R.id.action_like);
        settle();
        assertEquals("12", details.likeCountButton.getText().toString());
        assertEquals(R.mipmap.fb_icon_like, likeIcon(details));
    }

    @Test
    public void commentPostedShowsInCommentsPaneEmptyOneSendsNothing() throws Exception {
        FBPostDetails details = open("1000000001_1001");
        shadowOf(details).clickMenuItem(R.id.action_comment);
        assertEquals(View.VISIBLE, details.commentBlock.getVisibility());
        // Posting with an empty box sends nothing and shows a toast.
        details.findViewById(R.id.btn_comment_box_post).performClick();
        settle();
        assertEquals("Please enter some comment first", ShadowToast.getTextOfLatestToast());

        details.commentBox.setText("Great issue");
        details.findViewById(R.id.btn_comment_box_post).performClick();
        settle();
        assertEquals(View.GONE, details.commentBlock.getVisibility());
        assertEquals("13", details.commentCountButton.getText().toString());

        details.commentCountButton.performClick();
        settle();
        assertEquals(11, details.listContainer.getChildCount());
        details.loadMoreButton.performClick();
        settle();
        // The pane holds thirteen comments plus the hidden footer. The new comment may be on
        // either page, so all thirteen rows are searched.
        assertEquals(14, details.listContainer.getChildCount());
        boolean shown = false;
        for (int i = 0; i < 13; i++) {
            TextView message = details.listContainer.getChildAt(i).findViewById(R.id.tv_fb_post_comment_message);
            shown |= message.getText().toString().equals("Great issue");
        }
        assertTrue(shown);
    }

    @Test
    public void postWithoutMessageBindsWholeAndTimesReadTheirZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // A fixed zone and locale make the formatted times exact, and the finally block restores
        // both for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
        try {
            JSONObject post = new JSONObject("{id:'1000000001_1009',type:'photo',object_id:'4000000101',"
                    + "from:{id:'1000000001',name:'Acme'},created_time:'2016-05-24T20:30:00+0530',comments:[{id:'91',"
                    + "from:{id:'2000000002',name:'User 2'},message:'Hi',created_time:'2016-05-24T16:00:00+0200'}]}");
            // Two users are loaded, so User 2, who wrote the comment, is in the Graph.
            loadPage(new JSONObject().put("posts", new JSONArray().put(post)), 2);
            FBPostDetails details = launch(FBPostDetails.class, new Intent(app, FBPostDetails.class).putExtra("postId", "1000000001_1009"));
            // 20:30 at +05:30 is 15:00 UTC, which is shown in 12-hour form as 03:00 PM.
            assertEquals("May 24 2016 03:00 PM", details.dateTime.getText().toString());
            assertEquals(View.VISIBLE, details.postImage.getVisibility());
            assertEquals("1", details.commentCountButton.getText().toString());
            // The favourite button is wired even though the post has no message.
            assertTrue(details.favoriteButton.hasOnClickListeners());
            details.commentCountButton.performClick();
            settle();
            TextView time = details.listContainer.getChildAt(0).findViewById(R.id.tv_fb_post_comment_datetime);
            // 16:00 at +02:00 is 14:00 UTC, and comment times use a 24-hour clock.
            assertEquals("May 24 2016 14:00", time.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    @Test
    public void shareTextAndFavourite() throws Exception {
        FBPostDetails status = open("1000000001_1001");
        status.shareCountButton.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        // A second DAO opened on the same store checks what the button wrote.
        FavoritesDao store = new FavoritesDao(app);
        store.open();
        status.favoriteButton.performClick();
        // The tag reads 111 while the post is a favourite and 100 after it is removed, matching
        // whether the store holds it.
        assertEquals("111", status.favoriteButton.getTag());
        assertNotNull(store.findByFbId("1000000001_1001"));
        status.favoriteButton.performClick();
        assertEquals("100", status.favoriteButton.getTag());
        assertNull(store.findByFbId("1000000001_1001"));
    }
}
