/*
 * Observer of values that also hears of an end through onDone or onError.
 */
package reactive;

public interface ResultObserver {
    void onNextValue(Object value);
    void onError(Throwable error);
    void onDone();
}
