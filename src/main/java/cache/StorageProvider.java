package cache;

/** Source of the storage a pooled holder works on. */
public interface StorageProvider {
}
