package platform;

import android.app.ActivityOptions;

public final class Api34Options {
    /** API 34+: the tab is not told the launching app's identity. */
    public static void configure(ActivityOptions options) {
        // Call only on API 34 or newer; the method does not exist on older platforms.
        options.setShareIdentityEnabled(false);
    }
}
