/*
 * Click listener for AboutActivity that sends an ACTION_VIEW intent for a fixed web address,
 * leaving it to whichever installed app handles such links.
 */
package app.andro.client.rc.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the privacy policy page of the app's website in the browser.
 */
class PrivacyLinkListener implements View.OnClickListener {

    final AboutActivity about;

    PrivacyLinkListener(final AboutActivity about) {
        this.about = about;
    }

    @Override
    public void onClick(View v) {
        Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.rcclient.example/privacy"));
        // startActivity throws ActivityNotFoundException when no installed app handles ACTION_VIEW
        // for this address.
        about.startActivity(privacyIntent);
    }
}
