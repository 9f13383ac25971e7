// Stand-in for the library's close-after-error helper.
package com.bumptech.glide;

import java.io.Closeable;

public class f {
    /** Closes closeable; a close failure is added to error instead of replacing it. */
    public static void c(Closeable closeable, Throwable error) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            error.addSuppressed(closeError);
        }
    }
}
