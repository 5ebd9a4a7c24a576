/*
 * Checks the shared options menu and the about screen through AboutActivity: sharing the app,
 * calling support behind the CALL_PHONE permission, and the about screen's links and feedback
 * mail. Permission state is set on the application shadow. Request results are fed back by calling
 * onRequestPermissionsResult with request code 111, the code the screen asks with.
 */
package app.andro.client.rc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import ak.andro.client.rc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends ScreenTestBase {

    /**
     * The one permission the call item needs, as an array so it can be compared with the requested
     * permissions.
     */
    private static final String[] CALL = {Manifest.permission.CALL_PHONE};

    /**
     * Clicks a button on the dialog shown last; the call item confirms or explains through such a
     * dialog.
     */
    private static void tap(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void menuSharesAppCallsSupportAndOpensAbout() throws Exception {
        AboutActivity about = launch(AboutActivity.class);
        shadowOf(about).clickMenuItem(R.id.action_share);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(about.getString(R.string.share_url)));

        // When the permission is denied and no rationale is due, the item goes straight to the
        // system request.
        shadowOf(app).denyPermissions(CALL);
        shadowOf(about).clickMenuItem(R.id.action_call_support);
        ShadowActivity.PermissionsRequest prompt = shadowOf(about).getLastRequestedPermission();
        assertArrayEquals(CALL, prompt.requestedPermissions);
        assertEquals(111, prompt.requestCode);
        // Once the permission is granted, the item shows a confirmation dialog instead, and its
        // positive button places the call.
        shadowOf(app).grantPermissions(CALL);
        shadowOf(about).clickMenuItem(R.id.action_call_support);
        tap(R.id.btn_dialog_positive);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + about.getString(R.string.calling_number), call.getDataString());

        shadowOf(about).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void callPermissionExplainedFirstWhenDeniedBeforeAndRefusalSaysSo() throws Exception {
        AboutActivity about = launch(AboutActivity.class);
        shadowOf(app).denyPermissions(CALL);
        // When a rationale is due, an explaining dialog comes before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CALL[0], true);
        shadowOf(about).clickMenuItem(R.id.action_call_support);
        assertNull(shadowOf(about).getLastRequestedPermission());
        tap(R.id.btn_dialog_positive);
        assertArrayEquals(CALL, shadowOf(about).getLastRequestedPermission().requestedPermissions);
        about.onRequestPermissionsResult(111, CALL, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("You denied the permission for making call", ShadowToast.getTextOfLatestToast());
        // A granted result goes on to the call confirmation dialog.
        about.onRequestPermissionsResult(111, CALL, new int[] {PackageManager.PERMISSION_GRANTED});
        tap(R.id.btn_dialog_positive);
        assertEquals(Intent.ACTION_CALL, nextStarted().getAction());
    }

    @Test
    public void aboutOpensWebsiteStoreFeedbackMailAndPrivacyPage() throws Exception {
        AboutActivity about = launch(AboutActivity.class);
        about.findViewById(R.id.about_website).performClick();
        assertEquals("http://www.rcclient.example", nextStarted().getDataString());
        about.findViewById(R.id.about_feedback).performClick();
        assertEquals("market://details?id=ak.andro.client.rc", nextStarted().getDataString());
        about.findViewById(R.id.tvPrivacyPolicyLink).performClick();
        assertEquals("http://www.rcclient.example/privacy", nextStarted().getDataString());

        about.findViewById(R.id.about_email).performClick();
        // The mail goes through a chooser, so the send intent is the chooser's EXTRA_INTENT. The
        // body holds the app version and the device maker and model.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"feedback@rcclient.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("\nVersion: 2.2"));
        assertTrue(body.contains("\nDevice : " + Build.MANUFACTURER + " " + Build.MODEL));

        // With no store app to take the link, nothing opens and the screen stays.
        shadowOf(app).checkActivities(true);
        about.findViewById(R.id.about_feedback).performClick();
        assertNull(nextStarted());
    }
}
