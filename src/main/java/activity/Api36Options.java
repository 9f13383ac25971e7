package activity;

import android.app.ActivityOptions;
import android.util.Log;

public final class Api36Options {
    /** API 36+: lets touches outside a partial tab reach the app behind it. Called reflectively: the build's SDK is 35. */
    public static void configure(ActivityOptions options, boolean enabled) {
        try {
            // Where the method does not exist, getMethod throws NoSuchMethodException, which is
            // caught below, so older devices only log a warning.
            ActivityOptions.class.getMethod("setAllowPassThroughOnTouchOutside", boolean.class).invoke(options, enabled);
        } catch (ReflectiveOperationException e) {
            Log.w("Api36Options", "Background interaction not set", e);
        }
    }
}
