package loaders;

// A model loader built by a LoaderFactory.
public interface Loader {
}
