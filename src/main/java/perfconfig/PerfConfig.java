/*
 * One process-wide instance comes from getInstance; collectionEnabled is volatile so a write is
 * visible to other threads.
 */
package perfconfig;

public final class PerfConfig {
    private static final PerfConfig INSTANCE = new PerfConfig();
    /** Null means no explicit setting. */
    public volatile Boolean collectionEnabled;

    public static PerfConfig getInstance() {
        return INSTANCE;
    }
}
