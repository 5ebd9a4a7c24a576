package ak.andro.client.rc.extras;

import ak.andro.client.rc.R;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.q;

public class AppClass extends Application {

    private q tracker;

    /**
     * Created on first call from R.xml.app_tracker and then reused; synchronized so threads
     * calling at once share one instance.
     */
    public synchronized q getTracker() {

        if (tracker == null) {
            tracker = com.google.android.gms.analytics.h.a((Context) this).a(R.xml.app_tracker);
        }
        return tracker;

    }

    /**
     * Goes through getTracker, so the first screen tracked also creates the tracker.
     */
    public void trackScreen(String screenName){

        q tracker = getTracker();
        tracker.a(screenName);
        tracker.a(new com.google.android.gms.analytics.n().a());
        com.google.android.gms.analytics.h.a((Context) this).i();
    }
}
