/*
 * Called with one ValueProvider to handle.
 */
package inject;

public interface ProviderHandler {
    void handle(ValueProvider provider);
}
