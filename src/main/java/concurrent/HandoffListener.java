package concurrent;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Lets the next submission go once this task is done (next then follows previous, so order holds);
 * a result cancelled before the task started cancels the task instead.
 */
public final class HandoffListener implements Runnable {
    private final ListenableTask task;
    private final PendingFuture next;
    private final ListenableFuture previous;
    private final ListenableFuture result;
    private final TaskGate gate;

    public HandoffListener(ListenableTask task, PendingFuture next, ListenableFuture previous, ListenableFuture result, TaskGate gate) {
        this.task = task;
        this.next = next;
        this.previous = previous;
        this.result = result;
        this.gate = gate;
    }

    @Override
    public void run() {
        // A finished or cancelled task passes previous's outcome on to next, which then completes
        // when previous does.
        if (task.isDone()) {
            next.setFuture(previous);
        } else if (result.isCancelled() && gate.compareAndSet(RunState.NOT_RUN, RunState.CANCELLED)) {
            // Once cancelled, the task is done, so ListenableTask.run skips its body.
            task.cancel(false);
        }
    }
}
