/*
 * Memoizes its factory: the first create call asks the factory and keeps the result. create is
 * synchronized so concurrent first calls create only once, and a separate flag caches a null
 * result too. A factory that throws leaves the flag false, so the next call asks again.
 */
package lazy;

import factory.ObjectFactory;

// Asks its factory once, then keeps handing out that object.
public class CachedProvider implements ObjectFactory {
    private final ObjectFactory factory;
    private boolean created;
    private Object value;

    private CachedProvider(ObjectFactory factory) {
        this.factory = factory;
    }

    public static CachedProvider of(ObjectFactory factory) {
        return new CachedProvider(factory);
    }

    @Override
    public synchronized Object create() {
        if (!created) {
            value = factory.create();
            created = true;
        }
        return value;
    }
}
