package app.intent;

import android.app.PendingIntent;
import android.os.Build;

/**
 * OR-ing MUTABLE_FLAG into PendingIntent flags has no effect before API 31.
 */
public abstract class PendingIntentFlags {
    /**
     * PendingIntent.FLAG_MUTABLE on API 31 and newer, 0 before.
     */
    public static final int MUTABLE_FLAG = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
}
