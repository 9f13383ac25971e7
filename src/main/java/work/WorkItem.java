package work;

/** A task to run on queue (a serial.SerialTaskQueue). */
public class WorkItem {
    public final Object queue;
    public final Runnable task;

    /**
     * Both are kept as given; queue is untyped and cast by its users.
     */
    public WorkItem(Object queue, Runnable task) {
        this.queue = queue;
        this.task = task;
    }
}
