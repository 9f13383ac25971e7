package helpers;

import android.util.Log;

import disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableSupport {
    /** Sets the disposable, disposing the one it replaces. */
    public static void bind(AtomicReference<Disposable> slot, Disposable disposable) {
        // getAndSet swaps atomically, so each old disposable is disposed by exactly one caller.
        Disposable old = slot.getAndSet(disposable);
        if (old != null) old.dispose();
    }

    /** Sets the disposable only into an empty slot; a second one is disposed and reported. */
    public static void bindOnce(AtomicReference<Disposable> slot, Disposable disposable) {
        if (!slot.compareAndSet(null, disposable)) {
            // The slot keeps its current value; the rejected disposable is disposed so it does not
            // stay open.
            disposable.dispose();
            Log.e("DisposableSupport", "Disposable already set");
        }
    }
}
