package measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The service's worker: runs tasks in order on its own thread. */
public final class TaskRunner {
    public final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "measurement-worker");
        // Daemon thread, so queued tasks never keep the process from exiting; tasks run one at a
        // time.
        thread.setDaemon(true);
        return thread;
    });

    public void run(Runnable task) {
        worker.execute(task);
    }
}
