/*
 * Tests the posts list screen. It checks the first page with message-less posts left out, and
 * paging on a pull to the end, with repeats dropped, until no next page is left. It checks that
 * each post type opens its matching details screen. It also feeds bindPosts hand-written Graph
 * replies to check message filtering, repeat dropping, paging URL handling and the fields of each
 * row.
 */
package app.andro.client.rc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class PostsTest extends ScreenTestBase {

    @Test
    public void listShowsPostsWithMessagePagesAndOpensDetailsByType() throws Exception {
        signIn();
        FBPostsActivity posts = launch(FBPostsActivity.class);
        ListView list = posts.listView;
        // 20 posts on the first page, one of them (1004) a story without a message.
        assertEquals(19, list.getCount());
        assertEquals("Issue 12 is out today!", ((HashMap) list.getItemAtPosition(0)).get("message"));

        // Scrolling to the last row fetches the next page, and told shows that the adapter was
        // notified.
        boolean[] told = watch(list);
        list.setSelection(list.getCount() - 1);
        settle();
        assertTrue(told[0]);
        // The next page repeats the last post of the first (until is inclusive); it is dropped.
        assertEquals(24, list.getCount());
        Set<Object> ids = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((HashMap) list.getItemAtPosition(i)).get("id"));
        }
        assertEquals(24, ids.size());
        // No next page: paging is switched off, a further pull starts nothing.
        assertNull(posts.nextPageUrl);
        // With nextPageUrl null, scrolling back to the end must not replace refreshTask.
        FBPostsMoreTask last = posts.refreshTask;
        list.setSelection(0);
        settle();
        list.setSelection(list.getCount() - 1);
        settle();
        assertSame(last, posts.refreshTask);

        // Position 1 is the photo post and position 2 the video post. Each type opens its own
        // screen with its own id extra.
        list.performItemClick(null, 1, 0);
        Intent photo = nextStarted();
        assertEquals(FBPostDetails.class.getName(), photo.getComponent().getClassName());
        assertEquals("1000000001_1002", photo.getStringExtra("postId"));
        list.performItemClick(null, 2, 0);
        Intent video = nextStarted();
        assertEquals(FBVideoDetails.class.getName(), video.getComponent().getClassName());
        assertEquals("1000000001_1003", video.getStringExtra("videoId"));
    }

    @Test
    public void bindKeepsMessagesDropsRepeatsAndNamesAuthors() throws Exception {
        // Nobody signed in: nothing loads, the test binds its own pages.
        FBPostsActivity posts = launch(FBPostsActivity.class);
        // bindPosts adds to this list, so it starts out empty.
        posts.posts = new ArrayList();
        posts.bindPosts("{data:[{id:'a',message:'Own',from:{id:'1000000001',name:'Someone'},type:'photo',"
                + "object_id:'9',created_time:'',likes:{data:[]},comments:{summary:{total_count:3}}},"
                + "{id:'b',from:{id:'7',name:'Ann'},type:'status',created_time:''}],"
                + "paging:{next:'http://g/1/posts?until=5'}}");
        // The more task takes its until value from the next-page URL's query, which is 5 here.
        FBPostsMoreTask more = new FBPostsMoreTask(posts);
        more.onPreExecute();
        assertEquals("5", more.until);
        // Without paging the posts stay added and the next-page URL is kept.
        posts.bindPosts("{data:[{id:'c',message:'Fan',from:{id:'7',name:'Ann'},type:'status',created_time:''}]}");
        assertEquals("http://g/1/posts?until=5", posts.nextPageUrl);
        // The repeat of id 'a' is dropped, and an empty paging object clears the URL.
        posts.bindPosts("{data:[{id:'a',message:'Own again',from:{id:'7',name:'Ann'},type:'status',created_time:''}],paging:{}}");
        assertNull(posts.nextPageUrl);

        // Two rows remain, 'a' and 'c': 'b' had no message and the second 'a' was a repeat.
        assertEquals(2, posts.listView.getCount());
        HashMap own = (HashMap) posts.listView.getItemAtPosition(0);
        assertEquals("Own", own.get("message"));
        // A post from the page's own id takes the page's name rather than the name in from, while
        // other authors keep their own.
        assertEquals("Acme Comics", own.get("author"));
        // The picture URL is built from object_id 9. An empty likes list gives a count of 0, and
        // the comments summary gives 3.
        assertEquals("http://graph.facebook.com/9/picture?type=normal", own.get("picture"));
        assertEquals("0", own.get("likeCount"));
        assertEquals("3", own.get("commentCount"));
        assertEquals("Ann", ((HashMap) posts.listView.getItemAtPosition(1)).get("author"));
    }
}
