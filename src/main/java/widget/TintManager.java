package widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import common.TintInfo;

public final class TintManager {
    private TintManager() {
    }

    /** Applies the tint color for the given state as a color filter, or clears it when there is no tint. */
    public static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
        if (tint.tintList == null && tint.tintMode == null) {
            drawable.clearColorFilter();
            return;
        }
        // A mode with no tint list tints with color 0, which is transparent black.
        int color = tint.tintList == null ? 0 : tint.tintList.getColorForState(state, tint.tintList.getDefaultColor());
        // The mode falls back to SRC_IN when only a tint list is set.
        drawable.setColorFilter(new PorterDuffColorFilter(color, tint.tintMode == null ? PorterDuff.Mode.SRC_IN : tint.tintMode));
    }
}
