package tasks;

// Owner side of a task: whoever holds the source completes its task.
public class TaskSource {
    /**
     * One task per source, made with it and never replaced.
     */
    public final PendingTaskImpl task = new PendingTaskImpl();
}
