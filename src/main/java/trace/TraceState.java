package trace;

import android.os.Build;

public final class TraceState {
    /** The API level, read before the trace calls. */
    public static final int value = Build.VERSION.SDK_INT;
}
