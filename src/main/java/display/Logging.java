/*
 * Writes debug messages to Logcat under the InAppDisplay tag.
 */
package display;

import android.util.Log;

public final class Logging {
    public static void debug(String message) {
        Log.d("InAppDisplay", message);
    }
}
