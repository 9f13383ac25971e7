/*
 * Chains tasks on an executor so at most one runs at a time: enqueue wraps each task so that its
 * end hands the next queued task to the executor, and active, guarded by the object's lock, marks
 * whether a chain is running.
 */
package serial;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks on executor one after another, in order. */
public class SerialTaskQueue {
    /**
     * Wrapped tasks waiting to start; touched only inside methods synchronized on this object.
     */
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    /**
     * The task handed to the executor last, or null once the queue ran dry; enqueue starts a chain
     * only when it is null.
     */
    private Runnable active;

    public SerialTaskQueue(Executor executor) {
        this.executor = executor;
    }

    public synchronized void enqueue(Runnable task) {
        // The finally calls next even if task throws, so one failure does not stop the tasks
        // queued after it.
        tasks.add(() -> {
            try {
                task.run();
            } finally {
                next();
            }
        });
        // Example: enqueue A on an idle queue starts A; enqueue B while A runs only queues it; A's
        // finally starts B; B's finally finds nothing and sets active to null.
        if (active == null) {
            next();
        }
    }

    /**
     * Synchronized like enqueue, so the poll and the write of active never interleave with an add
     * from another thread.
     */
    private synchronized void next() {
        if ((active = tasks.poll()) != null) {
            executor.execute(active);
        }
    }
}
