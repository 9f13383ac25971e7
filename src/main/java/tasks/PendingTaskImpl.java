package tasks;

// A task finished by its owner: with a value, with an error, or canceled.
public class PendingTaskImpl implements PendingTask {
    /**
     * Plain fields, not volatile: readers on other threads need their own synchronization.
     */
    public boolean complete, canceled;
    public Object value;
    public Exception error;

    public void complete() {
        // Only sets the flag; value or error is assigned before this.
        complete = true;
    }

    @Override
    public Object result() {
        return value;
    }

    @Override
    public Exception exception() {
        return error;
    }
}
