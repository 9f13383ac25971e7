package pools;

/**
 * When put returns false the instance was not taken, so the caller still holds it.
 */
public interface Pool {
    /** Returns false when the pool is full. */
    boolean put(Object instance);

    /** Returns null when the pool has nothing to give. */
    Object acquire();
}
