// Stand-in for the analytics service's GoogleAnalytics (not rebuilt): reports of screens started
// and stopped and dispatches go nowhere.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class h {

    private static h instance;

    /** getInstance */
    public static synchronized h a(Context context) {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }

    /** reportActivityStart */
    public void a(Activity activity) {
    }

    /** reportActivityStop */
    public void c(Activity activity) {
    }

    /** newTracker from a tracker configuration resource */
    public q a(int configResId) {
        return new q();
    }

    /** dispatchLocalHits */
    public void i() {
    }
}
