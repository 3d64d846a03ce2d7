package o1;

import android.os.Trace;

public final class a_2 {
    /** Whether system tracing is on. */
    public static boolean a() {
        return Trace.isEnabled();
    }
}
