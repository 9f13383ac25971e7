/*
 * Receives whether a key event was handled; DelegatingCallback kind 17 calls it.
 */
package core;

public interface KeyHandledCallback {
    void complete(boolean handled);
}
