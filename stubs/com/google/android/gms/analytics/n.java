// Stand-in for the analytics service's HitBuilders.ScreenViewBuilder (not rebuilt): an empty hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class n {

    /** build */
    public Map<String, String> a() {
        return new HashMap<String, String>();
    }
}
