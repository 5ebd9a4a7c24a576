// Stand-in for the crash-report kit (Crashlytics, not rebuilt): nothing is collected.
package com.a.a;

public class a_2 {
}
