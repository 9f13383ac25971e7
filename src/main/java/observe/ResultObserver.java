/*
 * Observer callbacks: the Cancelable on subscribe, each item, and completion or an error.
 */
package observe;

import cancel.Cancelable;

public interface ResultObserver {
    void onSubscribe(Cancelable cancelable);

    void onNext(Object item);

    void onComplete();

    void onError(Throwable error);
}
