package url;

import app.core.TaggedDispatcher;
import loaders.Loader;

// Loads http URLs; cache is the dispatcher holding the LoaderCache.
public class HttpLoader implements Loader {
    public final TaggedDispatcher cache;

    public HttpLoader(TaggedDispatcher cache) {
        // Kept as given; the test checks the same dispatcher comes back.
        this.cache = cache;
    }
}
