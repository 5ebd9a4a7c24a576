/*
 * Checks the UserFavorites screen against posts saved through FavoritesDao. Rows are listed newest
 * saved first. Tapping a video row starts the video details screen for a result with a videoId
 * extra, and tapping a status row passes a postId extra instead. An empty store shows the empty
 * panel and hides the list.
 */
package app.andro.client.rc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ak.andro.client.rc.R;
import ak.andro.client.rc.favorites.FavoritesDao;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FavoritesTest extends ScreenTestBase {

    /**
     * Leaves out PICTURE, LINK and EXTRAS, which the DAO test supplies; insert is used here
     * without them.
     */
    private void save(FavoritesDao store, String fbId, String type, String message) {
        HashMap post = new HashMap();
        post.put("PAGE_ID", "1000000001");
        post.put("FB_ID", fbId);
        post.put("OBJECT_ID", "");
        post.put("MESSAGE", message);
        post.put("TYPE", type);
        post.put("AUTHOR", "Acme Comics");
        post.put("OBJECT_CREATION_DATE", "May 25 2016 10:00");
        store.insert(post);
    }

    @Test
    public void savedPostsListedNewestFirstAndOpened() {
        // The store is opened and filled before launch, so the screen finds the rows when it
        // starts.
        FavoritesDao store = new FavoritesDao(app);
        store.open();
        save(store, "1000000001_1001", "status", "Issue 12 is out today!");
        save(store, "1000000001_1003", "video", "Inking the cover, sped up.");
        UserFavorites favorites = launch(UserFavorites.class);
        assertEquals(View.GONE, favorites.findViewById(R.id.flNoFavorite).getVisibility());
        assertEquals(2, favorites.favoritesList.getCount());
        // Row 0 is the video saved second: the screen reverses the DAO's insertion order.
        View row = favorites.favoritesList.getChildAt(0);
        assertEquals("Inking the cover, sped up.", ((TextView) row.findViewById(R.id.item_post_message)).getText().toString());
        assertEquals("Acme Comics", ((TextView) row.findViewById(R.id.item_post_author)).getText().toString());

        // Passes the adapter's item id, as a real tap would.
        favorites.favoritesList.performItemClick(row, 0, favorites.favoritesList.getItemIdAtPosition(0));
        ShadowActivity.IntentForResult video = shadowOf(favorites).getNextStartedActivityForResult();
        assertEquals(FBVideoDetails.class.getName(), video.intent.getComponent().getClassName());
        // A video row hands its FB id over as videoId.
        assertEquals("1000000001_1003", video.intent.getStringExtra("videoId"));
        favorites.favoritesList.performItemClick(null, 1, favorites.favoritesList.getItemIdAtPosition(1));
        Intent post = shadowOf(favorites).getNextStartedActivityForResult().intent;
        // A status row hands its FB id over as postId.
        assertEquals("1000000001_1001", post.getStringExtra("postId"));
    }

    @Test
    public void emptyStoreShowsEmptyPanel() {
        // No rows were saved in this test, so the screen starts with an empty store.
        UserFavorites favorites = launch(UserFavorites.class);
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.flNoFavorite).getVisibility());
        assertEquals(View.GONE, favorites.favoritesList.getVisibility());
    }
}
