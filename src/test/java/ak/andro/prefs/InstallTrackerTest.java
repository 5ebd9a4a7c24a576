/*
 * Checks that InstallTracker marks the install as logged only when the reply is exactly "100".
 * Null, other codes, a JSON wrapper and a leading space all leave the flag unset. The flag belongs
 * to the app name given to the constructor, so a tracker for another name does not see it.
 */
package ak.andro.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallTrackerTest {

    @Test
    public void onlyReply100MarksInstallLogged() {
        InstallTracker tracker = new InstallTracker(RuntimeEnvironment.getApplication(), "RC_CLIENT_2.2", "2.2", "ANDROID");
        // Each of these replies is tried on its own, before the exact reply, so none of them can
        // be masked by an earlier success.
        for (String reply : new String[] {null, "101", "{\"ResponseCode\":\"100\"}", " 100"}) {
            tracker.saveInstallLogged(reply);
            assertFalse(tracker.isInstallLogged());
        }
        tracker.saveInstallLogged("100");
        assertTrue(tracker.isInstallLogged());
        assertFalse(new InstallTracker(RuntimeEnvironment.getApplication(), "OTHER_APP", "2.2", "ANDROID").isInstallLogged());
    }
}
