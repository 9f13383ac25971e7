package components;

import inject.ValueProvider;

/** Computes its value on the first get() and keeps it. */
public class LazyValue {
    private ValueProvider source;
    private volatile Object value;

    public LazyValue(ValueProvider source) {
        this.source = source;
    }

    public Object get() {
        if (source != null) {
            synchronized (this) {
                if (source != null) {
                    value = source.get();
                    source = null;
                }
            }
        }
        return value;
    }
}
