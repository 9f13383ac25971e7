package font;

import android.content.Context;

/** Asks a font provider for the font. */
public interface FontFetcher {
    /**
     * Returns a FontInfo whose resultCode is 0 when the fetch succeeded.
     */
    FontInfo fetch(Context context);
}
