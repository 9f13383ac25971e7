package compat;

import android.view.View;

public final class ViewSupport {
    /** Turns on stylus handwriting for the view (API 33+). */
    public static void configure(View view) {
        view.setAutoHandwritingEnabled(true);
    }
}
