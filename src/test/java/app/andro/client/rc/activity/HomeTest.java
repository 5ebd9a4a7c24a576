/*
 * Checks the home screen's start-up. This covers registering a signed-in user with the backend,
 * skipping that when a registration id is saved, and falling back to the login screen when
 * registration fails. It also covers the offline panel with its retry, and the update and install
 * notices. Some tests call the screen's reply handlers directly with hand-made JSON to cover
 * replies the backend does not send. Dialog counts come from ShadowDialog's list of shown dialogs,
 * which holds every dialog of the test, so a second launch adds to the same count.
 */
package app.andro.client.rc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import ak.andro.client.rc.R;
import ak.andro.client.rc.prefs.UserPrefs;

import com.facebook.AccessToken;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

public class HomeTest extends ScreenTestBase {

    private static String text(AppHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Shown dialogs whose title is the given text, from either dialog helper. */
    private static int dialogsTitled(String title) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(R.id.tv_dialog_title);
            CharSequence shown = dialog instanceof AlertDialog
                    ? ((ShadowAlertDialog) shadowOf(dialog)).getTitle() : view == null ? null : view.getText();
            count += shown != null && title.contentEquals(shown) ? 1 : 0;
        }
        return count;
    }

    /**
     * Checks the heading, the likes count and the talking-about count as the page node gives them.
     */
    private void assertPageShown(AppHomeActivity home) {
        assertEquals("Acme Comics", text(home, R.id.tvHomeHeading));
        assertEquals("1520", text(home, R.id.btnFBLikes));
        assertEquals("87", text(home, R.id.btnFBTalking));
    }

    /** The backend cannot be reached over the scheme: its proxy port is closed. */
    private static void refuse(String scheme) throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(scheme + ".proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    @Test
    public void firstRunRegistersUserAndShowsPage() throws Exception {
        signIn();
        // Registration goes over HTTPS.
        refuse("http");
        AppHomeActivity home = launch(AppHomeActivity.class);
        // Exactly one stored user shows the launch registered once; its notificationId must match
        // the token the screen holds.
        assertEquals(1, BackendServer.users().size());
        JSONObject user = BackendServer.users().get(0);
        assertEquals("2000000001", user.getString("fbId"));
        assertEquals("Jane", user.getString("firstName"));
        assertEquals(home.token, user.getString("notificationId"));
        assertTrue(UserPrefs.isRegistered(app));
        // The id the backend gave this first user is kept as REGISTER_ID.
        assertEquals(1, UserPrefs.getUser(app).get("REGISTER_ID"));
        assertPageShown(home);
    }

    @Test
    public void unreachableBackendOrGraphErrorsLeaveUserUnregistered() throws Exception {
        // A registration that fails after an earlier one succeeded returns to the login screen.
        signIn();
        launch(AppHomeActivity.class);
        UserPrefs.clearUser(app);
        // With the HTTPS proxy port closed, the second registration fails, so the user stays
        // unregistered and login is started.
        refuse("https");
        launch(AppHomeActivity.class);
        assertFalse(UserPrefs.isRegistered(app));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A profile the Graph cannot give, and a page it does not hold, leave the screen without
        // them.
        startStandIns();
        // The Graph holds no user with this token's id, so no profile is fetched and nothing
        // reaches the backend.
        AccessToken.setCurrentAccessToken(new AccessToken("token", null, "2999999999"));
        launch(AppHomeActivity.class);
        assertTrue(BackendServer.users().isEmpty());
        // A null page leaves the page node out of the Graph. The saved registration id skips
        // registration, so only the page load fails and the heading stays empty.
        loadPage(null, 1);
        UserPrefs.saveUser(app, "2000000001", "Jane Doe", "t", "img", "mail");
        UserPrefs.setRegisteredId(app, 5);
        assertEquals("", text(launch(AppHomeActivity.class), R.id.tvHomeHeading));
    }

    @Test
    public void registeredUserSkipsRegistration() throws Exception {
        // A saved user with a registration id makes the screen load the page without posting a
        // registration.
        UserPrefs.saveUser(app, "2000000001", "Jane Doe", "t", "img", "mail");
        UserPrefs.setRegisteredId(app, 5);
        signIn();
        AppHomeActivity home = launch(AppHomeActivity.class);
        assertTrue(BackendServer.users().isEmpty());
        assertPageShown(home);
    }

    @Test
    public void offlineShowsNoNetworkPanelAndTapRetries() throws Exception {
        // The active network is kept so it can be restored later, letting the retry succeed.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        signIn();
        AppHomeActivity home = launch(AppHomeActivity.class);
        View panel = home.findViewById(R.id.fl_no_network_container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_activity_container).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Tapping the panel retries the load, and settle runs it.
        panel.performClick();
        settle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_activity_container).getVisibility());
        assertPageShown(home);
    }

    @Test
    public void updateDialogShowsOnlyWhenNewerVersionExists() throws Exception {
        signIn();
        launch(AppHomeActivity.class);
        assertEquals(0, dialogsTitled("RC Client Update"));
        // Makes the backend report a newer version on the next launch.
        System.setProperty("backend.newestVersion", "2.3");
        launch(AppHomeActivity.class);
        assertEquals(1, dialogsTitled("RC Client Update"));
    }

    @Test
    public void installLogAndUpdateNoticeOnlyOnce() throws Exception {
        // A notice seen for an older version does not stop this version's notice.
        app.getSharedPreferences("rc_client_new", Context.MODE_PRIVATE).edit().putBoolean("2.1", true).commit();
        // The install log must carry this id as appIdentity.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        launch(AppHomeActivity.class);
        // The second launch checks that neither the install log nor the notice repeats. The single
        // dialog also shows that the flag for 2.1 did not block the notice for 2.2.
        launch(AppHomeActivity.class);
        assertEquals(1, BackendServer.installLogs().size());
        JSONObject log = BackendServer.installLogs().get(0);
        assertEquals("2.2", log.getString("appVersion"));
        assertEquals("a1b2c3", log.getString("appIdentity"));
        assertEquals(1, dialogsTitled(app.getString(R.string.update_title)));
    }

    @Test
    public void checkForUpdateShowsDialogOnlyForCode101() {
        AppHomeActivity home = launch(AppHomeActivity.class);
        // Null, a bare number, a code other than 101 and cut-off JSON each show no dialog and do
        // not throw.
        home.checkForUpdate(null);
        home.checkForUpdate("101");
        home.checkForUpdate("{\"ResponseCode\":\"100\",\"ResponseMessage\":\"x\"}");
        home.checkForUpdate("{\"ResponseCode\":");
        assertEquals(0, dialogsTitled("RC Client Update"));
        home.checkForUpdate("{\"ResponseCode\":\"101\",\"ResponseMessage\":\"Get 2.3\"}");
        assertEquals(1, dialogsTitled("RC Client Update"));
    }

    @Test
    public void failedRegistrationClearsUserAndReturnsToLogin() {
        // A missing reply and one without Data both count as failure. The user is saved again each
        // round because the previous round cleared it.
        for (String reply : new String[] {null, "{}"}) {
            UserPrefs.saveUser(app, "2000000001", "Jane Doe", "t", "img", "mail");
            AppHomeActivity home = launch(AppHomeActivity.class);
            home.handleRegisterResponse(reply);
            assertNull(UserPrefs.getUser(app));
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void registrationReplyStoresIdOnlyForStatus100() throws Exception {
        UserPrefs.saveUser(app, "2000000001", "Jane Doe", "t", "img", "mail");
        AppHomeActivity home = launch(AppHomeActivity.class);
        // Signing in only after launch keeps the heading empty until a reply is accepted and the
        // page loads.
        signIn();
        // These four replies are each rejected: status 200, status 100 as a number rather than a
        // string, an empty Data array, and cut-off JSON. None of them registers the user, clears
        // the user or finishes the screen.
        home.handleRegisterResponse("{\"Data\":[{\"Status\":\"200\",\"UserId\":9}]}");
        home.handleRegisterResponse("{\"Data\":[{\"Status\":100,\"UserId\":9}]}");
        home.handleRegisterResponse("{\"Data\":[]}");
        home.handleRegisterResponse("{\"Data\":");
        settle();
        assertFalse(UserPrefs.isRegistered(app));
        assertEquals("", text(home, R.id.tvHomeHeading));
        assertFalse(home.isFinishing());
        // Only status "100" given as a string stores UserId 9 and goes on to load the page.
        home.handleRegisterResponse("{\"Data\":[{\"Status\":\"100\",\"UserId\":9}]}");
        settle();
        assertEquals(9, home.userInfo.get("REGISTER_ID"));
        assertTrue(UserPrefs.isRegistered(app));
        assertPageShown(home);
    }
}
