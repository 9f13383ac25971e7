package concurrent;

/** Calls the callable and completes the task with the future it returns, or with its failure. */
public final class TaskBody implements Runnable {
    private final ListenableTask task;
    private final AsyncCallable callable;

    public TaskBody(ListenableTask task, AsyncCallable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            task.setFuture(callable.call());
        } catch (Throwable error) {
            task.setException(error);
        }
    }
}
