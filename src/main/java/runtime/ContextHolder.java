package runtime;

import android.content.Context;

/** Holds the application context for the transport runtime; kind only tags the creator. */
public class ContextHolder {
    public final Context context;

    /**
     * kind is not stored; only the context is kept.
     */
    public ContextHolder(Context context, int kind) {
        this.context = context;
    }
}
