/*
 * Wraps a Pool so that acquire never hands out null: when the inner pool yields null, the factory
 * creates a fresh instance. put goes straight to the inner pool, whose boolean result passes
 * through. synchronizedPool builds the inner pool as a TaggedHolder from size and 0.
 */
package factory;

import app.core.TaggedHolder;
import pools.Pool;

/** A synchronized pool that creates a new instance through its factory when empty. */
public class PoolFactory implements Pool {
    private final Pool pool;
    private final ObjectFactory factory;

    private PoolFactory(Pool pool, ObjectFactory factory) {
        this.pool = pool;
        this.factory = factory;
    }

    public static Pool synchronizedPool(int size, ObjectFactory factory) {
        return new PoolFactory(new TaggedHolder(size, 0), factory);
    }

    @Override
    public boolean put(Object instance) {
        return pool.put(instance);
    }

    @Override
    public Object acquire() {
        Object instance = pool.acquire();
        return instance != null ? instance : factory.create();
    }
}
