/*
 * Makes an object on demand; PoolFactory and CachedProvider call create.
 */
package factory;

public interface ObjectFactory {
    Object create();
}
