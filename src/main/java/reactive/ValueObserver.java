/*
 * Receives its Disposable, values and errors; it has no completion callback.
 */
package reactive;

import disposables.Disposable;

public interface ValueObserver {
    void onSubscribeResult(Disposable disposable);
    void onNextValue(Object value);
    void onError(Throwable error);
}
