/*
 * Keeps one analytics tracker for the whole app, built lazily from the app_tracker XML config on
 * first use. trackScreen reports a screen view through that tracker and then asks the library to
 * dispatch queued hits at once.
 */
package ak.andro.client.rc.extras;

import ak.andro.client.rc.R;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AppClass extends Application {

    private Tracker tracker;

    /**
     * Synchronized so that concurrent first calls still build only one tracker.
     */
    public synchronized Tracker getTracker() {

        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
        }
        return tracker;

    }

    public void trackScreen(String screenName){

        Tracker tracker = getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }
}
