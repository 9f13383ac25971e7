package cache;

import java.io.File;

/** A cache entry: its value files, the editor writing them (null if none), and whether it was ever committed. */
public class CacheEntry {
    public final File[] files;
    public Object editor;
    /**
     * Once true it stays true; a later failed edit does not clear it.
     */
    public boolean readable;

    public CacheEntry(File[] files) {
        this.files = files;
    }
}
