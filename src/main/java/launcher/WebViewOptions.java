package launcher;

import com.bumptech.glide.c_2;

import java.util.Map;

public final class WebViewOptions {
    public final boolean enableJavaScript;
    public final boolean enableDomStorage;
    /**
     * Stored as passed, so later changes to this map also change equals and hashCode.
     */
    public final Map headers;

    public WebViewOptions(boolean enableJavaScript, boolean enableDomStorage, Map headers) {
        this.enableJavaScript = enableJavaScript;
        this.enableDomStorage = enableDomStorage;
        this.headers = headers;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = false;
        // Only exactly this class can be equal, and headers are compared with Map equality.
        if (object != null && object.getClass().equals(WebViewOptions.class)) {
            if (this == object) {
                result = true;
            } else {
                WebViewOptions other = (WebViewOptions) object;
                result = c_2.f(this.enableJavaScript, other.enableJavaScript) && c_2.f(this.enableDomStorage, other.enableDomStorage) && c_2.f(this.headers, other.headers);
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Standard 31-chaining seeded by the class hash: ((classHash*31 + js)*31 + dom)*31 +
        // headers.
        return c_2.g(this.headers) + ((c_2.g(this.enableDomStorage) + ((c_2.g(this.enableJavaScript) + (WebViewOptions.class.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "WebViewOptions(enableJavaScript=" + this.enableJavaScript + ", enableDomStorage=" + this.enableDomStorage + ", headers=" + this.headers + ")";
    }
}
