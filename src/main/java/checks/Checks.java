/*
 * check throws IllegalArgumentException for a null or zero-length string; whitespace-only strings
 * pass.
 */
package checks;

import android.text.TextUtils;

public final class Checks {
    public static void check(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
