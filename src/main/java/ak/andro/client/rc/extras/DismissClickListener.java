/*
 * Handles the dialog's negative button: it dismisses the dialog and, when finishOnClick is true,
 * also finishes the activity that showed it.
 */
package ak.andro.client.rc.extras;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog this button belongs to.
 */
final class DismissClickListener implements View.OnClickListener {

    final Boolean finishOnClick;
    final Activity activity;
    final Dialog dialog;

    DismissClickListener(Boolean finishOnClick, Activity activity, Dialog dialog) {
        this.finishOnClick = finishOnClick;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // finishOnClick is a boxed Boolean, so a null value throws on unboxing here.
        if (finishOnClick) {
            activity.finish();
        }
    }
}
