package observers;

import disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/** Holds an observer's upstream subscription. */
public class SubscriptionHolder extends AtomicReference<Disposable> {
}
