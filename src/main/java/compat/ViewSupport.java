package compat;

import android.view.View;

public final class ViewSupport {
    /** Turns off the view's own automatic stylus handwriting (API 33+): the engine starts it through its channel. */
    public static void configure(View view) {
        // setAutoHandwritingEnabled exists only from API 33, so callers must check the level
        // first.
        view.setAutoHandwritingEnabled(false);
    }
}
