/*
 * Process-wide singleton whose Scheduler keeps the latest attempt number for each DeliveryContext
 * object that was scheduled.
 */
package transport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DeliveryRuntime {
    private static final DeliveryRuntime INSTANCE = new DeliveryRuntime();
    public final Scheduler scheduler = new Scheduler();

    public static DeliveryRuntime getInstance() {
        return INSTANCE;
    }

    /** Keeps each context that is due for delivery with its attempt number. */
    public static final class Scheduler {
        /**
         * A concurrent map, so scheduling from several threads is allowed, and a null context
         * throws NullPointerException; DeliveryContext has no equals, so keys match by identity
         * and a withPriority copy is a separate entry.
         */
        public final Map<DeliveryContext, Integer> due = new ConcurrentHashMap<>();

        public void schedule(DeliveryContext context, int attempt) {
            // Overwrites: scheduling one context with attempt 1 and then 2 leaves 2.
            due.put(context, attempt);
        }
    }
}
