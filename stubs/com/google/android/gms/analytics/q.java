// Stand-in for the analytics service's Tracker (not rebuilt): screen names and hits go nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class q {

    /** setScreenName */
    public void a(String screenName) {
    }

    /** send */
    public void a(Map<String, String> hit) {
    }
}
