/*
 * Holds the Android context, EventStore and Clock given at construction, each final and reachable
 * through its public field.
 */
package scheduler;

import android.content.Context;

import factories.Clock;
import services.EventStore;

/** Schedules event uploads for the store's pending events. */
public class WorkScheduler {
    public final Context context;
    public final EventStore store;
    public final Clock clock;

    public WorkScheduler(Context context, EventStore store, Clock clock) {
        this.context = context;
        this.store = store;
        this.clock = clock;
    }
}
