package components;

import inject.ValueProvider;

import lazy.CachedProvider;

/** Computes its value on the first get() and keeps it. */
public class LazyValue {
    private final CachedProvider value;

    public LazyValue(ValueProvider source) {
        // Wraps source so every later get reuses the first computed value.
        value = CachedProvider.of(source::get);
    }

    public Object get() {
        return value.create();
    }
}
