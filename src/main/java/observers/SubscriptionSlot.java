package observers;

import disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/** Holds a replaceable inner subscription. */
public class SubscriptionSlot extends AtomicReference<Disposable> {
}
