/*
 * Checks the saved-user state that UserPrefs keeps for the app. getUser stays null until saveUser
 * is called. isRegistered needs both a saved user and a registered id, and clearUser removes the
 * user, the registered id and the device id together.
 */
package ak.andro.client.rc.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    /**
     * Robolectric's application context, shared by every static UserPrefs call in this class.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void registeredOnlyWithSavedUserAndId() {
        // An id set before any user is saved still leaves the app unregistered.
        UserPrefs.setRegisteredId(context, 3);
        assertNull(UserPrefs.getUser(context));
        assertFalse(UserPrefs.isRegistered(context));

        UserPrefs.saveUser(context, "2000000001", "Jane Doe", "token", "img", "mail");
        HashMap user = UserPrefs.getUser(context);
        assertEquals("2000000001", user.get("ID"));
        assertEquals("token", user.get("NOTIFICATION_ID"));
        // REGISTERED and REGISTER_ID 3 come from the id set before the save, so the order of the
        // two calls does not matter.
        assertEquals(true, user.get("REGISTERED"));
        assertEquals(3, user.get("REGISTER_ID"));
        assertTrue(UserPrefs.isRegistered(context));

        UserPrefs.clearUser(context);
        UserPrefs.saveUser(context, "2000000001", "Jane Doe", "token", "img", "mail");
        // After clearUser, saving the same user again gives REGISTER_ID -1, because the earlier id
        // was removed.
        assertEquals(-1, UserPrefs.getUser(context).get("REGISTER_ID"));
        assertFalse(UserPrefs.isRegistered(context));
    }

    @Test
    public void clearUserForgetsUserRegistrationAndDeviceId() {
        // The device id is null before it is ever set.
        assertNull(UserPrefs.getDeviceId(context));
        UserPrefs.setDeviceId(context, "dev-1");
        UserPrefs.saveUser(context, "2000000001", "Jane Doe", "token", "img", "mail");
        UserPrefs.setRegisteredId(context, 7);
        assertEquals("dev-1", UserPrefs.getDeviceId(context));
        UserPrefs.clearUser(context);
        assertNull(UserPrefs.getUser(context));
        assertFalse(UserPrefs.isRegistered(context));
        assertNull(UserPrefs.getDeviceId(context));
    }
}
