package callbacks;

import java.util.function.Consumer;

import sync.SyncClient;
import sync.SyncRequest;
import work.WorkItem;

/** Kind 21 runs a work item; as a listener, kind 23 gives a loaded value to its client, kind 24 a failure to its request. */
public class CallbackTask implements Runnable, Consumer<Object> {
    public final int kind;
    public final Object target;

    public CallbackTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind: target must be a WorkItem.
     */
    @Override
    public void run() {
        ((WorkItem) target).task.run();
    }

    @Override
    public void accept(Object value) {
        // Any kind other than 23 is treated as 24; the value must then be a Throwable, or the cast
        // throws.
        if (kind == 23) {
            ((SyncClient) target).loaded = value;
        } else {
            ((SyncRequest) target).failure = (Throwable) value;
        }
    }
}
