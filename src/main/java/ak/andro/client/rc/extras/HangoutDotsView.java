/*
 * Animates three text-view dots in a bouncing loop. Each dot rises 40 pixels and falls back, over
 * and over. The second dot starts 100 ms after the first and the third 200 ms after it, so the
 * bounce ripples across them. One constructor inflates its own layout into this frame, sizes the
 * frame centred in its parent and colours the dots. The other animates three views the caller
 * supplies, which stay in the caller's layout, and adds nothing to this frame. Both constructors
 * start the animation at once.
 */
package ak.andro.client.rc.extras;

import ak.andro.client.rc.R;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class HangoutDotsView extends FrameLayout {

    Context context;
    private TextView dotOne, dotTwo, dotThree;
    private ObjectAnimator dotOneAnimator, dotTwoAnimator, dotThreeAnimator;

    /**
     * Sizes are in pixels, as LayoutParams takes them; note that height comes before width here,
     * the reverse of the LayoutParams order.
     */
    public HangoutDotsView(Context context, int height, int width, int newColor) {
        super(context);

        this.context = context;

        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // With attachToRoot true, the layout becomes this frame's child and this frame is
        // returned, so the lookups below search it.
        View view = layoutInflater.inflate(R.layout.activity_hangout_dot_anim, this, true);

        this.setLayoutParams(new FrameLayout.LayoutParams(
                width,
                height,
                Gravity.CENTER));
        dotOne = (TextView) view.findViewById(R.id.hangoutTvOne);
        dotTwo = (TextView) view.findViewById(R.id.hangoutTvTwo);
        dotThree = (TextView) view.findViewById(R.id.hangoutTvThree);

        // The dots are made visible whatever visibility the layout gives them.
        dotOne.setVisibility(VISIBLE);
        dotTwo.setVisibility(VISIBLE);
        dotThree.setVisibility(VISIBLE);

        dotOne.setTextColor(newColor);
        dotTwo.setTextColor(newColor);
        dotThree.setTextColor(newColor);

        startAnimations();
    }

    /**
     * The three views must be TextViews or the casts throw ClassCastException; they are animated
     * where they already sit.
     */
    public HangoutDotsView(Context context, View one, View two, View three) {
        super(context);

        this.context = context;

        dotOne = (TextView) one;
        dotTwo = (TextView) two;
        dotThree = (TextView) three;

        startAnimations();
    }

    /**
     * Calling this again builds and starts new animators and replaces the field references;
     * earlier animators are not cancelled here.
     */
    public void startAnimations() {

        // A single target value makes the animation start from the current translation; X stays at
        // 0, so each dot moves only vertically by 40 pixels.
        PropertyValuesHolder translateYOne = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40);
        PropertyValuesHolder translateXOne = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
        dotOneAnimator = ObjectAnimator.ofPropertyValuesHolder(dotOne, translateXOne, translateYOne);
        // REVERSE with INFINITE plays up and then down, so with 300 ms per stroke one full bounce
        // takes 600 ms.
        dotOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
        dotOneAnimator.setDuration(300);
        dotOneAnimator.start();

        PropertyValuesHolder translateYTwo = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40);
        PropertyValuesHolder translateXTwo = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
        dotTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(dotTwo, translateXTwo, translateYTwo);
        dotTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
        dotTwoAnimator.setDuration(300);
        // The start delay applies only to the first run; after that, equal durations keep the 100
        // ms phase offset.
        dotTwoAnimator.setStartDelay(100);
        dotTwoAnimator.start();

        PropertyValuesHolder translateYThree = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40);
        PropertyValuesHolder translateXThree = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
        dotThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(dotThree, translateXThree, translateYThree);
        dotThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        dotThreeAnimator.setDuration(300);
        dotThreeAnimator.setStartDelay(200);
        dotThreeAnimator.start();
    }
}
