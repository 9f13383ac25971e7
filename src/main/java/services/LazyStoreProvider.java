package services;

import lazy.CachedProvider;

/** Asks the source once, on the first get, and keeps the answer. */
public class LazyStoreProvider implements StoreProvider {
    private final CachedProvider value;

    /**
     * The source is not asked until the first get; later gets reuse that answer.
     */
    public LazyStoreProvider(StoreProvider source) { value = CachedProvider.of(source::get); }

    @Override
    public Object get() { return value.create(); }
}
