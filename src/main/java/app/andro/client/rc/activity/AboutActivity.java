/*
 * Runs the About screen. ClickAction sends each button to the website, the store listing, or a
 * feedback email. The email body is built by buildFeedbackBody from the app version, OS release,
 * device name and SDK level. The privacy-policy label gets its own listener in onCreate, and
 * analytics start and stop are reported in onStart and onStop.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.DeviceInfo;
import ak.andro.util.DialogUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

public class AboutActivity extends BaseActivity {


    /**
     * Chooses the action by the id of the tapped view, which must be a Button or the cast throws.
     * Ids not listed do nothing.
     */
    public void ClickAction(View v) {
        Button action = (Button) v;
        switch (action.getId()) {
            case R.id.about_website:
                Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.rcclient.example"));
                startActivity(websiteIntent);
                break;

            case R.id.about_feedback:
                // startActivity throws when no app handles the market scheme. The error is logged
                // here, so the screen stays open.
                try {
                    Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    startActivity(marketIntent);
                } catch (Exception e) {
                    DialogUtils.logError(getClass(), "ABOUT FEEDBACK", e.toString());
                }
                break;

            case R.id.about_email:
                String[] TO = {"feedback@rcclient.example"};
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, TO);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "RC Client Feedback");
                intent.putExtra(Intent.EXTRA_TEXT, buildFeedbackBody());
                // This second setType replaces text/plain, so the chooser lists apps for the
                // message/rfc822 type.
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, null));
                break;
        }
    }

    /**
     * Leaves blank lines and a marker line for the user's text, then appends the diagnostics. If
     * the package lookup fails, the Application info section is left out and the system section is
     * still added. With SDK_INT 24 the last line reads "Firmware Version: 24".
     */
    public String buildFeedbackBody() {
        String body = "\n\n-- Your comment above this line --" + "\n\n";
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            body += "-- Application info --" + "\nVersion: " + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        body += "\n\n-- System info --";
        String systemVersion = android.os.Build.VERSION.RELEASE;
        body += "\nOS: " + systemVersion;
        String deviceName = DeviceInfo.getDeviceName();
        body += "\nDevice : " + deviceName;
        String firmwareVersion = android.os.Build.VERSION.SDK_INT + "";
        body += "\nFirmware Version: " + firmwareVersion;
        return body;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The base class helpers read these shared fields, so they are set right after the layout.
        activity = this;
        context = this;
        // Passing false keeps the toolbar background opaque.
        setupToolbar(false);
        TextView AboutLabelView = (TextView) findViewById(R.id.tvPrivacyPolicyLink);
        AboutLabelView.setOnClickListener(new PrivacyLinkListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Report the activity start to analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
