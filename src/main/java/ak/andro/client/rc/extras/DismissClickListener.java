package ak.andro.client.rc.extras;

import android.app.Activity;
import android.view.View;

/**
 * Closes the dialog stored in DialogHelper.dialog, not necessarily the one this button belongs to.
 */
final class DismissClickListener implements View.OnClickListener {

    final Boolean finishOnClick;
    final Activity activity;

    DismissClickListener(Boolean finishOnClick, Activity activity) {
        this.finishOnClick = finishOnClick;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dialog.dismiss();
        // Unboxed here, so finishOnClick must be non-null.
        if (finishOnClick) {
            activity.finish();
        }
    }
}
