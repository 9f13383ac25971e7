package font;

import android.net.Uri;

/** A fetched font: its file and the provider's result code (0 ok). */
public class FontInfo {
    public final Uri source;
    /**
     * 0 means ok; check it before reading source.
     */
    public final int resultCode;

    public FontInfo(Uri source, int resultCode) {
        this.source = source;
        this.resultCode = resultCode;
    }
}
