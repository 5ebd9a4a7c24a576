// Stand-in for the ads service's AdListener (not rebuilt): base of ad event listeners.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
