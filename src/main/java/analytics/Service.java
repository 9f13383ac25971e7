/*
 * Groups the analytics components as fields the service creates itself, plus an enabled switch.
 * The static require methods throw IllegalStateException when handed a null component. Preferences
 * keeps session state in atomics so it can be read and updated from several threads. Config
 * answers flag checks from a plain set.
 */
package analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

// The analytics service: stored preferences, logger, event logger, flag config and session store.
public class Service {
    public final Preferences preferences = new Preferences();
    public final Logger logger = new Logger();
    public final EventLogger eventLogger = new EventLogger();
    public final Config config = new Config();
    public boolean enabled = true;
    private final SessionStore sessionStore = new SessionStore();

    public boolean isEnabled() {
        return enabled;
    }

    public SessionStore sessionStore() {
        return sessionStore;
    }

    public static void requirePreferences(Preferences preferences) {
        require(preferences);
    }

    public static void requireLogger(Logger logger) {
        require(logger);
    }

    public static void requireEventLogger(EventLogger eventLogger) {
        require(eventLogger);
    }

    private static void require(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static class Preferences {
        /**
         * 30 min × 60 s × 1000 ms = 1,800,000 ms.
         */
        static final long SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L;
        public final AtomicBoolean startNewSession = new AtomicBoolean();
        public final AtomicLong lastActiveTime = new AtomicLong();
        public final AtomicLong sessionId = new AtomicLong();
        public final AtomicReference<String> referrer = new AtomicReference<>();

        public boolean hasSessionTimedOut(long now) {
            // Strictly greater than the timeout. With lastActiveTime 0, now = 1,800,000 is not
            // timed out and 1,800,001 is. now and lastActiveTime must come from the same clock.
            return now - lastActiveTime.get() > SESSION_TIMEOUT_MILLIS;
        }
    }

    public static class Logger {
        public final Channel verbose = new Channel();
    }

    public static class Channel {
        public void log(String message) {
            // Written at verbose level under the tag "Service", so it shows only when that level
            // is enabled.
            Log.v("Service", message);
        }

        public void logValue(String message, Object value) {
            Log.v("Service", message + ": " + value);
        }
    }

    public static class Config {
        public final Set<String> enabledFlags = new HashSet<>();

        public boolean isEnabled(String appId, String flag) {
            // appId is ignored. A flag is on only if its name was added to enabledFlags, e.g.
            // Flags.USE_ELAPSED_REALTIME.
            return enabledFlags.contains(flag);
        }
    }

    // Values that live for one session; a new session starts from an empty store.
    public static class SessionStore {
        public final Map<String, Object> values = new HashMap<>();

        public void reset() {
            // Clears the map in place, so anyone holding values sees it empty too.
            values.clear();
        }
    }
}
