// Stand-in for the support library's IntentCompat: Intent.makeRestartActivityTask.
package android.support.v4.b;

import android.content.ComponentName;
import android.content.Intent;

public class f {

    /** makeRestartActivityTask */
    public static Intent b(ComponentName mainActivity) {
        return Intent.makeRestartActivityTask(mainActivity);
    }
}
