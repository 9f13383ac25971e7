package callbacks;

import app.core.TaggedHolder;
import factory.ObjectFactory;

// Factory picked by kind: 1 makes pool items, 27 hands out what its provider (target) makes.
public class TaggedFactory implements ObjectFactory {
    public final int kind;
    public Object target;

    public TaggedFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object create() {
        switch (kind) {
            // A new holder on every call; nothing is reused.
            case 1: return new TaggedHolder();
            // Every kind other than 1 delegates; target must then be an ObjectFactory, or the cast
            // throws.
            default: return ((ObjectFactory) target).create();
        }
    }
}
