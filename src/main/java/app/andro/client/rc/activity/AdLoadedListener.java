/*
 * Reacts to an ad finishing loading by revealing the activity's ad container with a slide-in from
 * the bottom. Any exception while finding or animating the view is caught and logged, so a layout
 * without the container does not crash the callback.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.util.DialogUtils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener {
        final BaseActivity activity;

        AdLoadedListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            try {
                // Slide the ad container in from the bottom and show it
                FrameLayout adContainer = (FrameLayout) activity.findViewById(R.id.fl_ad_container);
                Animation slideIn = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.slide_in_from_bottom);
                // Overrides whatever duration the animation resource sets, making the slide last
                // 1000 ms.
                slideIn.setDuration(1000);
                adContainer.startAnimation(slideIn);
                adContainer.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                DialogUtils.logError(this.getClass(), "Load Ads", ex.toString());
            }
        }
    }
