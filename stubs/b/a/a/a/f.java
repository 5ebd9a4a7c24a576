// Stand-in for the crash-report kit's starter (Fabric.with, not rebuilt): takes the kit and
// reports nothing.
package b.a.a.a;

import android.content.Context;

public class f {

    /** with */
    public static void a(Context context, com.a.a.a_2 kit) {
    }
}
