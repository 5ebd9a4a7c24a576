// Stand-in for the analytics service's GoogleAnalytics (not rebuilt): reports of screens started
// and stopped and dispatches go nowhere.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }

    /** A tracker from a tracker configuration resource. */
    public Tracker newTracker(int configResId) {
        // The configuration resource is ignored, while the service reads the tracker's settings
        // from it.
        return new Tracker();
    }

    public void dispatchLocalHits() {
    }
}
