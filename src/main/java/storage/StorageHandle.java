package storage;

/** Where a loaded result is kept. */
public class StorageHandle {
}
