// Stand-in for the ads service's AdRequest.Builder (not rebuilt).
package com.google.android.gms.ads;

public class f {

    /** build */
    public d_2 a() {
        return new d_2();
    }
}
