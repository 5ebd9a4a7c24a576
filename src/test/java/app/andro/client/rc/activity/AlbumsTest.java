/*
 * Drives the album list, photo list and photo details screens against page data supplied through
 * loadPage. The first test walks from an album into its photos and then into one photo, checking
 * paging by twenties, filtering, and the like, comment and share actions. The other two tests bind
 * JSON straight into the screens to check which rows are dropped, how the author is named, and how
 * paging cursors survive pages that have none.
 */
package app.andro.client.rc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import ak.andro.client.rc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class AlbumsTest extends ScreenTestBase {

    /**
     * An item whose from id is this page is shown with the author "Acme Comics", not with the from
     * name.
     */
    static final String PAGE = "{id:'1000000001',name:'Acme'}";

    @Test
    public void albumsIntoPhotosWithPagingIntoPhotoDetails() throws Exception {
        JSONArray albums = new JSONArray();
        JSONArray photos = new JSONArray();
        // 25 albums and 25 photos: the first page shows 20, and the pull brings in the rest minus
        // one skipped row each.
        for (int i = 1; i <= 25; i++) {
            // The wall album and the photo without a picture come on the second pages.
            albums.put(new JSONObject("{name:'Album " + i + "',type:'" + (i == 22 ? "wall" : "normal")
                    + "',from:" + PAGE + ",updated_time:''}").put("id", "7" + (100 + i)));
            // Putting null removes the key in org.json, so photo 23 has no picture at all.
            photos.put(new JSONObject("{name:'Photo " + i + "',from:" + PAGE + ",source:'s',updated_time:''}")
                    .put("id", "4000000" + (100 + i)).put("picture", i == 23 ? null : "p"));
        }
        // Every photo hangs off the first album, whose id is "7" + 101 = "7101".
        albums.getJSONObject(0).put("photos", photos);
        // Only the first photo gets a created time, one like and one comment; the details checks
        // below rely on these.
        photos.getJSONObject(0).put("created_time", "2016-05-10T10:00:00+0000").put("likes", new JSONArray("['2000000002']"))
                .put("comments", new JSONArray("[{id:'90',from:" + PAGE + ",message:'Hi',created_time:''}]"));
        loadPage(new JSONObject().put("albums", albums), 2);

        FBAlbums albumsScreen = launch(FBAlbums.class);
        ListView list = albumsScreen.listView;
        assertEquals(20, list.getCount());
        assertTrue(pull(albumsScreen.pullToRefreshList));
        // 25 minus the wall album gives 24 albums; below, 25 minus the photo with no picture also
        // gives 24.
        assertEquals(24, list.getCount());
        list.performItemClick(null, 0, 0);
        Intent album = nextStarted();
        assertEquals("7101", album.getStringExtra("albumId"));

        FBImages images = launch(FBImages.class, album);
        assertEquals(20, images.listView.getCount());
        assertTrue(pull(images.pullToRefreshListView));
        assertEquals(24, images.listView.getCount());
        images.listView.performItemClick(null, 0, 0);
        FBPhotosDetails details = launch(FBPhotosDetails.class, nextStarted());
        assertEquals("Photo 1", details.messageView.getText().toString());
        // The count comes from the one-entry likes array.
        assertEquals("1", details.likeCountButton.getText().toString());

        details.likeCountButton.performClick();
        settle();
        // One liker row and the load-more footer, hidden as the page was short.
        assertEquals(2, details.listContainer.getChildCount());
        assertEquals(View.GONE, details.loadMoreView.getVisibility());
        shadowOf(details).clickMenuItem(R.id.action_like);
        settle();
        // Liking raises the count from 1 to 2 and sets isLiked.
        assertEquals("2", details.likeCountButton.getText().toString());
        assertTrue(details.isLiked);

        shadowOf(details).clickMenuItem(R.id.action_comment);
        details.commentBox.setText("Nice");
        details.findViewById(R.id.btn_comment_box_post).performClick();
        settle();
        // Posting "Nice" takes the comment count from 1 to 2.
        assertEquals("2", details.commentCountButton.getText().toString());
        details.commentCountButton.performClick();
        settle();
        // Two comment rows plus the footer, as in the likes pane.
        assertEquals(3, details.listContainer.getChildCount());

        details.shareCountButton.performClick();
        settle();
        // Sharing starts a chooser, and the actual send intent is carried in its EXTRA_INTENT.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Photo 1"));
        // The stream points at an existing file, so the image is written before the share starts.
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
    }

    @Test
    public void listsSkipWallNamelessAndPicturelessNameTheAuthorAndPageFromTwentyRows() throws Exception {
        // The page is missing: each load and next page fails and leaves the lists as they were;
        // the test binds its own pages.
        loadPage(null, 1);
        FBAlbums albums = launch(FBAlbums.class);
        // A fresh list means parseAlbums binds only the rows built here.
        albums.albums = new ArrayList();
        // The first row's from id is the page, so its author becomes "Acme Comics"; with no likes
        // summary, its like count is "0".
        StringBuilder rows = new StringBuilder("{id:'p',name:'Own',type:'normal',from:{id:'1000000001',name:'X'},updated_time:''},");
        for (int i = 0; i < 18; i++) {
            rows.append("{id:'a" + i + "',name:'A',type:'normal',from:{id:'7',name:'Ann'},updated_time:'',likes:{summary:{total_count:4}}},");
        }
        // 21 rows in: the wall album and the album with no name are dropped, leaving 19.
        albums.parseAlbums("{data:[" + rows + "{id:'w',name:'W',type:'wall',from:{id:'7'}},{id:'n',type:'normal'}],paging:{next:'x?after=C'}}");
        assertEquals(19, albums.listView.getCount());
        HashMap own = (HashMap) albums.listView.getItemAtPosition(0);
        assertEquals("Acme Comics", own.get("author"));
        assertEquals("0", own.get("likeCount"));
        HashMap fan = (HashMap) albums.listView.getItemAtPosition(1);
        assertEquals("Ann", fan.get("author"));
        assertEquals("4", fan.get("likeCount"));
        // A next page exists, but 19 rows keep paging off.
        pull(albums.pullToRefreshList);
        assertNull(albums.pendingTask);

        FBImages images = launch(FBImages.class, new Intent(app, FBImages.class).putExtra("albumId", "none"));
        // A fresh list, for the same reason as the albums above.
        images.photos = new ArrayList();
        rows.setLength(0);
        for (int i = 0; i < 20; i++) {
            rows.append("{id:'i" + i + "',picture:'p',source:'s',from:{id:'7',name:'Ann'},updated_time:''},");
        }
        // 21 photos in: the one with no picture or source is dropped, leaving 20.
        images.parsePhotos("{photos:{data:[" + rows + "{id:'np',from:{id:'7',name:'Ann'}}],paging:{cursors:{after:'C',before:'B'}}}}");
        assertEquals(20, images.listView.getCount());
        // A page without cursors keeps the earlier ones.
        images.parsePhotos("{photos:{data:[{id:'o',picture:'p',source:'s',from:{id:'1000000001',name:'X'},updated_time:''}],paging:{}}}");
        assertEquals("Ann", ((HashMap) images.listView.getItemAtPosition(0)).get("author"));
        // The appended row sits at index 20, and its page id gives the page author.
        assertEquals("Acme Comics", ((HashMap) images.listView.getItemAtPosition(20)).get("author"));
        pull(images.pullToRefreshListView);
        // The cursor "C" from the first photo page survives the page with no cursors and is handed
        // to the paging task; that load fails, so the count stays at 21.
        assertEquals("C", images.pagingTask.cursor);
        assertEquals(21, images.listView.getCount());
    }

    @Test
    public void photoWithoutNameHidesCaptionAndLikesPaneDropsNamelessAndKeepsCursor() throws Exception {
        // Nobody signed in: the screen binds what the test gives it.
        FBPhotosDetails details = launch(FBPhotosDetails.class, new Intent(app, FBPhotosDetails.class).putExtra("photoId", "x"));
        // With no name, the caption is hidden; the like count is taken from the summary
        // total_count, 3.
        details.bindPostDetails("{id:'x',from:{name:'Ann'},created_time:'',likes:{summary:{total_count:3}},comments:{summary:{total_count:0}}}");
        assertEquals(View.GONE, details.messageView.getVisibility());
        assertEquals("3", details.likeCountButton.getText().toString());
        details.likeCountButton.performClick();
        settle();
        // Of the three likers, one has an empty name and one has none, so only "A" gets a row;
        // that row plus the footer makes 2 children.
        details.bindLikes("{likes:{data:[{id:'1',name:'A'},{id:'2',name:''},{id:'3'}],paging:{cursors:{after:'C',before:'B'}}}}", true);
        assertEquals(2, details.listContainer.getChildCount());
        assertEquals(View.GONE, details.loadMoreView.getVisibility());
        // A later page with no paging appends "D" and leaves afterCursor at the "C" from the first
        // page.
        details.bindLikes("{data:[{id:'4',name:'D'}]}", false);
        assertEquals(3, details.listContainer.getChildCount());
        assertEquals("C", details.afterCursor);
    }
}
