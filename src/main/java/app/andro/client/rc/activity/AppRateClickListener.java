/*
 * Opens the app's own store listing when clicked, by firing a view intent on a market URI built
 * from the package name.
 */
package app.andro.client.rc.activity;

import ak.andro.util.DialogUtils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AppRateClickListener implements View.OnClickListener {

    final AppHomeActivity activity;
    AppRateClickListener(AppHomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        try{
            // Any failure here, such as no installed app handling the market scheme, is logged
            // instead of being thrown.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch(Exception e) {  DialogUtils.logError(this.getClass(),"ABOUT FEEDBACK",e.toString()); }
    }

}
