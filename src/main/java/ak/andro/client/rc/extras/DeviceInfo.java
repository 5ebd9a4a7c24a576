/*
 * Joins the build manufacturer and model with one space into a device label.
 */
package ak.andro.client.rc.extras;

import android.os.Build;

/**
 * Names the device for the feedback mail, e.g. "Samsung SM-G960F".
 */
public class DeviceInfo {

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
