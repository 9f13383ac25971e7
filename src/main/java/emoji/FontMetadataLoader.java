package emoji;

import android.content.Context;

import font.FontFetcher;
import font.FontInfo;
import loader.LoadCallback;

/** Loads the emoji font once for callback (DispatchTask 6). */
public class FontMetadataLoader {
    public final Object lock = new Object();
    public final Context context;
    public final FontFetcher fetcher;
    /**
     * Not final: cleanUp clears it to null, so read it under lock.
     */
    public LoadCallback callback;

    public FontMetadataLoader(Context context, FontFetcher fetcher, LoadCallback callback) {
        this.context = context;
        this.fetcher = fetcher;
        this.callback = callback;
    }

    /**
     * Fetches on the calling thread; check resultCode before using source.
     */
    public FontInfo fetchFont() {
        return fetcher.fetch(context);
    }

    /** Drops the callback: a load is reported once. */
    public void cleanUp() {
        // Under lock, so a reader holding the same lock sees either the callback or null.
        synchronized (lock) {
            callback = null;
        }
    }
}
