package results;

import tasks.PendingTask;
import tasks.PendingTaskImpl;

public final class Results {
    // A task already completed with value.
    public static PendingTask of(Object value) {
        PendingTaskImpl task = new PendingTaskImpl();
        task.value = value;
        // Marked complete before it is returned, so callers always get a finished task.
        task.complete();
        return task;
    }
}
