package services;

/** Asks the source once, on the first get, and keeps the answer. */
public class LazyStoreProvider implements StoreProvider {
    private final StoreProvider source;
    private Object value;

    public LazyStoreProvider(StoreProvider source) { this.source = source; }

    @Override
    public synchronized Object get() {
        if (value == null) value = source.get();
        return value;
    }
}
