/*
 * Supplies a store object; LazyStoreProvider caches the first answer.
 */
package services;

public interface StoreProvider {
    Object get();
}
