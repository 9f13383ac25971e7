package analytics;

// Runs session work for its host on one worker thread: the thread that built it.
public class SessionManager {
    public final Object host;
    public boolean initialized;
    /**
     * Captured at construction, so the manager must be built on the thread that will do its work.
     */
    private final Thread worker = Thread.currentThread();

    public SessionManager(Object host) {
        this.host = host;
    }

    public void assertWorkerThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void assertInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
