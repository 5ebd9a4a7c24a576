// Stand-in for the design library's Snackbar: shows its text as a Toast. The action colour has
// nothing to colour, as no action is set.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public class Snackbar {

    /**
     * Here this is Toast's long length, while the design library's Snackbar.LENGTH_LONG is 0.
     */
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private final View view;
    private final String text;
    private final int duration;

    private Snackbar(View view, String text, int duration) {
        this.view = view;
        this.text = text;
        this.duration = duration;
    }

    public static Snackbar make(View view, String text, int duration) {
        return new Snackbar(view, text, duration);
    }

    public Snackbar setActionTextColor(int color) {
        return this;
    }

    public void show() {
        Toast.makeText(view.getContext(), text, duration).show();
    }
}
