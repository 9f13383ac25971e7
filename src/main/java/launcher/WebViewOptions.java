/*
 * Value object with three WebView settings, JavaScript, DOM storage and extra headers, with
 * equality and hashing over all three. The flags are plain values. The headers map is compared by
 * Map.equals, and may be null.
 */
package launcher;

import java.util.Map;
import java.util.Objects;

public final class WebViewOptions {
    public final boolean enableJavaScript;
    public final boolean enableDomStorage;
    public final Map headers;

    public WebViewOptions(boolean enableJavaScript, boolean enableDomStorage, Map headers) {
        this.enableJavaScript = enableJavaScript;
        this.enableDomStorage = enableDomStorage;
        this.headers = headers;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = false;
        // Exact class match, so a subclass instance never equals this one.
        if (object != null && object.getClass().equals(WebViewOptions.class)) {
            if (this == object) {
                result = true;
            } else {
                WebViewOptions other = (WebViewOptions) object;
                // Objects.equals handles null headers: two nulls are equal, and one null against a
                // map is not.
                result = Objects.equals(this.enableJavaScript, other.enableJavaScript) && Objects.equals(this.enableDomStorage, other.enableDomStorage) && Objects.equals(this.headers, other.headers);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Computed as ((31 times the class hash plus the JavaScript hash) times 31 plus the
        // DOM-storage hash) times 31 plus the headers hash; true hashes to 1231, false to 1237,
        // and null headers add 0.
        return Objects.hashCode(this.headers) + ((Objects.hashCode(this.enableDomStorage) + ((Objects.hashCode(this.enableJavaScript) + (WebViewOptions.class.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "WebViewOptions(enableJavaScript=" + this.enableJavaScript + ", enableDomStorage=" + this.enableDomStorage + ", headers=" + this.headers + ")";
    }
}
