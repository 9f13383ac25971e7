package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/** Run state of one submitted task, and the executor it is run on. */
public final class TaskGate extends AtomicReference<RunState> implements Executor {
    /**
     * Must be set before execute is called; commands go to it unchanged.
     */
    public Executor executor;
    public Object sequencer;

    public TaskGate(RunState state) { super(state); }

    @Override
    public void execute(Runnable command) { executor.execute(command); }
}
