// Stand-in for the crash-report kit (Crashlytics, not rebuilt): nothing is collected.
package com.crashlytics.android;

/**
 * The class is empty here, while the real Crashlytics class offers static logging methods such as
 * logException.
 */
public class Crashlytics {
}
