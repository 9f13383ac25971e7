package common;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/** Tint to apply to a drawable; a null mode means SRC_IN. */
public class TintInfo {
    public ColorStateList tintList;
    /**
     * Both fields start null until assigned.
     */
    public PorterDuff.Mode tintMode;
}
