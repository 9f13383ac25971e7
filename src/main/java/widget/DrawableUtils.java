/*
 * Static helpers for tinted drawables: one nudges the state of an API 21 VectorDrawable so its
 * tint is redrawn, the other turns a tintMode attribute integer into a PorterDuff mode.
 */
package widget;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** API 21 vector drawables don't refresh their tint until their state changes, so cycle it. */
    public static void fixDrawable(Drawable drawable) {
        // Exactly API 21 and only VectorDrawable; every other case returns untouched.
        if (Build.VERSION.SDK_INT == 21 && drawable instanceof VectorDrawable) {
            // Saved first so the original state can be put back afterwards.
            int[] state = drawable.getState();
            // setState reacts only to an array that differs from the current one, so this change
            // forces the refresh and the next call restores the original.
            drawable.setState(new int[] {android.R.attr.state_checked});
            drawable.setState(state);
        }
    }

    /** Maps the tintMode attribute values of attrs.xml. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        // Unlisted values fall through to defaultMode, returned as given even if null:
        // parseTintMode(7, SRC_IN) gives SRC_IN.
        switch (value) {
            case 3: return PorterDuff.Mode.SRC_OVER;
            case 5: return PorterDuff.Mode.SRC_IN;
            case 9: return PorterDuff.Mode.SRC_ATOP;
            case 14: return PorterDuff.Mode.MULTIPLY;
            case 15: return PorterDuff.Mode.SCREEN;
            case 16: return PorterDuff.Mode.ADD;
            default: return defaultMode;
        }
    }
}
