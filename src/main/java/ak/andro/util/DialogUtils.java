/*
 * Static helpers. showDialog builds and shows an alert whose Close button is handled by
 * DismissListener, logError writes an error log entry, and isNetworkConnected reports whether an
 * active network is connected or connecting.
 */
package ak.andro.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class DialogUtils {

    private static AlertDialog.Builder builder;

    public static void showDialog(Context context, String title,
                                  String message, int icon, boolean cancelable) {

        builder = new AlertDialog.Builder(context);
        // Icon ids of 0 or below are skipped, so the dialog shows no icon.
        if (icon > 0) {
            builder.setIcon(icon);
        }
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("Close", new DismissListener());

        builder.show();
    }

    public static void logError(@SuppressWarnings("rawtypes") Class clazz,
                                String error, String exc) {

        // A null class logs nothing, and a null exc is logged as the text "null".
        if (clazz != null)
            Log.e(clazz.getName() + " " + error, (exc == null) ? "null" : exc);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null and the result is false.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

}
