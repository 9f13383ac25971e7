/*
 * Callback handed a loaded Typeface.
 */
package tasks;

import android.graphics.Typeface;

public interface FontCallback {
    void onTypeface(Typeface typeface);
}
