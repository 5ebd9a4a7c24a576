// Stand-in for the ads service's AdView (not rebuilt): an empty view that, once an ad is
// requested, tells its listener on the main thread that the ad loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The "load" ends at the main looper's next turn, after the listener is set. */
    public void loadAd(AdRequest request) {
        // No ad is fetched or shown, so onAdLoaded always follows here, while the ads service may
        // report onAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
