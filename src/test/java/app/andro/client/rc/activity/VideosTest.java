/*
 * Drives the video list and video detail screens under Robolectric against page data the tests
 * build themselves, and checks the counts, texts and visibilities that each step leaves. The first
 * test builds 25 videos, the first of them with 12 likers and one comment. It checks that the list
 * shows 20 rows and shows 25 after a pull, then opens the first video's details and goes through
 * playback, the likers pane and its load-more, liking, commenting and sharing. The second test
 * binds hand-written JSON straight to the list and to the details to check the defaults for
 * missing fields and which count buttons take clicks.
 */
package app.andro.client.rc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.AspectRatioImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class VideosTest extends ScreenTestBase {

    @Test
    public void videosPageIntoDetailsThatPlayShowPanesLikeCommentAndShare() throws Exception {
        JSONArray videos = new JSONArray();
        for (int i = 1; i <= 25; i++) {
            // Ids run from 5101 to 5125 ("5" + (100 + i)), so the first video is 5101, the id that
            // the share link at the end expects.
            videos.put(new JSONObject("{description:'Video " + i + "',from:{id:'1000000001',name:'Acme'},"
                    + "picture:'p',source:'http://media.example/v.mp4',created_time:'2016-05-10T10:00:00+0000'}").put("id", "5" + (100 + i)));
        }
        JSONArray likers = new JSONArray();
        // Twelve liker ids, 2000000002 to 2000000013, so the like count reads 12 and the likers
        // pane needs a load-more.
        for (int i = 2; i <= 13; i++) {
            likers.put(String.valueOf(2000000000 + i));
        }
        videos.getJSONObject(0).put("likes", likers).put("comments", new JSONArray(
                "[{id:'c1',from:{id:'2000000002',name:'User 2'},message:'Hi',created_time:'2016-05-10T11:00:00+0000'}]"));
        loadPage(new JSONObject().put("videos", videos), 13);

        FBVideos list = launch(FBVideos.class);
        ListView rows = list.listView;
        // Only 20 of the 25 videos show at first, and the pull brings in the other five.
        assertEquals(20, rows.getCount());
        assertTrue(pull(list.pullToRefresh));
        assertEquals(25, rows.getCount());
        // Row 0 is "Video 1". The click starts the details screen, and nextStarted hands its
        // intent to launch.
        rows.performItemClick(null, 0, 0);
        FBVideoDetails details = launch(FBVideoDetails.class, nextStarted());
        assertEquals("Video 1", details.messageView.getText().toString());
        assertEquals("12", details.likeCountButton.getText().toString());

        details.detailImageView.performClick();
        assertEquals(View.GONE, details.findViewById(R.id.flVideoImage).getVisibility());
        assertEquals(View.VISIBLE, details.videoView.getVisibility());
        // Robolectric plays no media, so the test ends playback by calling the completion listener
        // itself.
        shadowOf(details.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, details.findViewById(R.id.flVideoImage).getVisibility());
        assertEquals(View.GONE, details.videoView.getVisibility());

        details.likeCountButton.performClick();
        settle();
        // Ten likers and the footer; "load more" brings the other two and hides the footer.
        assertEquals(11, details.listContainer.getChildCount());
        details.loadMoreButton.performClick();
        settle();
        assertEquals(13, details.listContainer.getChildCount());
        assertEquals(View.GONE, details.footerView.getVisibility());

        shadowOf(details).clickMenuItem(R.id.action_like);
        settle();
        // Liking adds one to the 12 existing likes, which gives 13.
        assertEquals("13", details.likeCountButton.getText().toString());
        assertTrue(details.isLiked);

        shadowOf(details).clickMenuItem(R.id.action_comment);
        details.commentBox.setText("Nice");
        details.findViewById(R.id.btn_comment_box_post).performClick();
        settle();
        // The posted comment joins the one that was already there, so the count reads 2.
        assertEquals("2", details.commentCountButton.getText().toString());
        details.commentCountButton.performClick();
        settle();
        assertEquals(3, details.listContainer.getChildCount());

        details.shareCountButton.performClick();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text starts with the description and then a link built from the video id 5101.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Video 1 - Link: https://m.facebook.com/photo.php?v=5101 - "));
    }

    @Test
    public void videoRowsDefaultTheirTextPageWhileANextUrlExistsAndDetailsOpenOnlyFilledPanes() throws Exception {
        // The page is missing: the first and next pages fail; the test binds its own data.
        loadPage(null, 1);
        FBVideos list = launch(FBVideos.class);
        // Starts from an empty entry list, so the single bound video becomes row 0.
        list.entries = new ArrayList();
        list.bindVideos("{data:[{id:'v',from:{name:'Ann'},picture:'p',created_time:''}],paging:{next:'x?until=1&after=C'}}");
        HashMap row = (HashMap) list.listView.getItemAtPosition(0);
        // The video has neither a description nor a likes field, so its row gets an empty desc and
        // a likeCount of "0".
        assertEquals("", row.get("desc"));
        assertEquals("0", row.get("likeCount"));
        // One row is enough to page.
        pull(list.pullToRefresh);
        // The pagination task keeps the next URL's after parameter, "C", and the failed next page
        // leaves the count at one row.
        assertEquals("C", list.paginationTask.after);
        assertEquals(1, list.listView.getCount());
        // A row's image measured before its picture is set takes the plain image size.
        AspectRatioImageView image = new AspectRatioImageView(app);
        image.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(300, image.getMeasuredWidth());

        // Opened with only a videoId extra, and its details are then bound by hand.
        FBVideoDetails details = launch(FBVideoDetails.class, new Intent(app, FBVideoDetails.class).putExtra("videoId", "v"));
        details.bindVideoDetails("{from:{name:'Ann'},created_time:'',description:'D',picture:'p',source:'s',"
                + "likes:{summary:{total_count:2}},comments:{summary:{total_count:0}}}");
        // Both counts come from each summary's total_count, 2 likes and 0 comments, and only the
        // pane that has entries gets a click listener.
        assertEquals("0", details.commentCountButton.getText().toString());
        assertTrue(details.likeCountButton.hasOnClickListeners());
        assertFalse(details.commentCountButton.hasOnClickListeners());
    }
}
