package concurrent;

/** A future whose body runs when the task is run, unless the task is already done. */
public final class ListenableTask extends PendingFuture implements Runnable {
    public TaskBody body;

    @Override
    public void run() {
        // body must be set before run; a task cancelled first never runs it.
        if (!isDone()) body.run();
    }
}
