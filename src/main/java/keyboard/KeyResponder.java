/*
 * Takes a key event and a callback that receives whether it was handled.
 */
package keyboard;

import android.view.KeyEvent;

import core.KeyHandledCallback;

public interface KeyResponder {
    void handleKeyEvent(KeyEvent keyEvent, KeyHandledCallback callback);
}
