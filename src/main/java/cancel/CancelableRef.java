package cancel;

import java.util.concurrent.atomic.AtomicReference;

/** The current Cancelable of a subscription (kind 1 is the only kind built). */
public class CancelableRef extends AtomicReference<Object> {
    /**
     * kind is ignored; every instance starts out holding null.
     */
    public CancelableRef(int kind) {
    }
}
