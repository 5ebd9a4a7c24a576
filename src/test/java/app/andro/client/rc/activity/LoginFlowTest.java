/*
 * Covers the way into and out of the signed-in screens: the login button reaching home, the splash
 * screen's one-second delay and its cancel on back, and logout from the menu, which clears the
 * token and the saved user.
 */
package app.andro.client.rc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import ak.andro.client.rc.R;
import ak.andro.client.rc.SplashScreen;
import ak.andro.client.rc.prefs.UserPrefs;

import com.facebook.AccessToken;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginFlowTest extends ScreenTestBase {

    @Test
    public void loginReachesHome() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.btnFBLogin).performClick();
        // Each settle runs up to a second of delayed work plus what that work posts. The login
        // steps chain through several rounds before home is started.
        settle(); settle(); settle(); settle();
        assertEquals(AppHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppHomeActivity home = launch(AppHomeActivity.class);
        assertEquals("Acme Comics", ((TextView) home.findViewById(R.id.tvHomeHeading)).getText().toString());
    }

    @Test
    public void splashOpensLoginAfterOneSecondUnlessBackPressed() {
        Robolectric.buildActivity(SplashScreen.class).create();
        // After 999 ms nothing has started, and one more millisecond starts login, so the splash
        // waits exactly one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        SplashScreen left = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Pressing back during the wait finishes the splash, and the pending start never happens.
        left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertNull(nextStarted());
        assertTrue(left.isFinishing());
    }

    @Test
    public void logoutFromMenuReturnsToLogin() throws Exception {
        signIn();
        AppHomeActivity home = launch(AppHomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.action_logout);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The clear-task flag removes the signed-in screens below login.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(UserPrefs.getUser(app));
    }
}
