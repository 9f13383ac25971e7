/*
 * Computes a value and may throw any checked exception while doing so.
 */
package supply;

public interface ValueSupplier {
    Object compute() throws Exception;
}
