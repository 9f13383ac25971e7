/*
 * Builds a Loader for a given LoaderRegistry.
 */
package loaders;

public interface LoaderFactory {
    Loader build(LoaderRegistry registry);
}
