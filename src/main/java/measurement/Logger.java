/*
 * Writes to the Android log under the tag "Measurement" through two channels, errorLogger at ERROR
 * and infoLogger at INFO priority.
 */
package measurement;

import android.util.Log;

public final class Logger {
    public final Channel errorLogger = new Channel(Log.ERROR);
    public final Channel infoLogger = new Channel(Log.INFO);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            // println takes the priority as an argument, so one Channel class covers both levels.
            Log.println(priority, "Measurement", message);
        }
    }
}
