/*
 * Runs FavoritesDao through a full round trip on Robolectric's in-memory app database: open,
 * insert two posts, look up by FB id and by row id, list all, then delete. The helper post builds
 * the upper-case keyed map that insert reads; only FB_ID, MESSAGE and TYPE change between calls.
 * Each lookup that misses returns null rather than throwing.
 */
package ak.andro.client.rc.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDaoTest {

    /**
     * Empty strings stand for the optional fields, which come back from the getters as "".
     */
    private static HashMap post(String fbId, String type) {
        HashMap post = new HashMap();
        post.put("PAGE_ID", "1000000001");
        post.put("FB_ID", fbId);
        post.put("OBJECT_ID", "");
        post.put("MESSAGE", "Message of " + fbId);
        post.put("PICTURE", "");
        post.put("LINK", "");
        post.put("TYPE", type);
        post.put("AUTHOR", "Acme Comics");
        post.put("EXTRAS", "");
        post.put("OBJECT_CREATION_DATE", "May 25 2016 10:00");
        return post;
    }

    @Test
    public void insertFindListAndDelete() {
        FavoritesDao dao = new FavoritesDao(RuntimeEnvironment.getApplication());
        // open must come before any insert or query.
        dao.open();
        Favorite first = dao.insert(post("p1", "status"));
        Favorite second = dao.insert(post("p2", "video"));
        assertEquals("p1", first.getFbId());
        assertEquals("Message of p1", first.getMessage());
        assertEquals("Acme Comics", first.getAuthor());
        assertEquals("", first.getExtra());
        assertEquals("May 25 2016 10:00", first.getObjectCreatedOn());

        assertEquals(second.getId(), dao.findByFbId("p2").getId());
        assertEquals("video", dao.findById(second.getId()).getType());
        assertNull(dao.findByFbId("p3"));
        // One past the last inserted id has no row.
        assertNull(dao.findById(second.getId() + 1));
        assertEquals(2, dao.findAll().size());
        // findAll lists rows in insertion order, so p1 comes first.
        assertEquals("p1", ((Favorite) dao.findAll().get(0)).getFbId());

        assertTrue(dao.deleteById(first.getId()));
        // A second delete of the same id returns false because the row is already gone.
        assertFalse(dao.deleteById(first.getId()));
        assertNull(dao.findByFbId("p1"));
        assertEquals(1, dao.findAll().size());
    }
}
