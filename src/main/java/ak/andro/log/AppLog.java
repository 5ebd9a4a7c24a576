/*
 * Sends debug messages to the Android log under a tag made of the caller's fully qualified class
 * name, a space and the label.
 */
package ak.andro.log;

import android.util.Log;

/**
 * Debug counterpart of DialogUtils.logError: the tag is the class name and the label.
 */
public class AppLog {

    public static void log(@SuppressWarnings("rawtypes") Class clazz,
                           String label, String message) {

        // Nothing is logged when clazz is null. A null message is logged as the text "null".
        if (clazz != null)
            Log.d(clazz.getName() + " " + label, (message == null) ? "null" : message);
    }
}
