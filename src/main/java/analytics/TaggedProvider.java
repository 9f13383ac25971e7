package analytics;

import factory.ObjectFactory;
import runtime.ContextHolder;

// Provider built with a kind; the one kind used (11) provides the package name of a ContextHolder's context.
public class TaggedProvider implements ObjectFactory {
    public final int kind;
    public final Object target;

    public TaggedProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object create() {
        // kind is not checked: target must be a ContextHolder, or the cast throws
        // ClassCastException.
        return ((ContextHolder) target).context.getPackageName();
    }
}
