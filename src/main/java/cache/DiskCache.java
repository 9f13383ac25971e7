/*
 * Describes a cache directory with a fixed number of value files per entry. completeEdit locks on
 * the cache object and must be given the editor the entry currently holds. The entry it acts on is
 * the one stored in the editor's target.
 */
package cache;

import java.io.File;
import java.io.IOException;

import app.task.dispatch.TabIntentHelper;

public class DiskCache {
    public final File directory;
    public final int valueCount;

    public DiskCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /** Ends editor's edit: a success makes the entry readable, otherwise the files it wrote are deleted. */
    public static void completeEdit(DiskCache cache, TabIntentHelper editor, boolean success) throws IOException {
        synchronized (cache) {
            CacheEntry entry = (CacheEntry) editor.target;
            // A stale editor, whether replaced or already completed, throws IllegalStateException
            // before any file is touched.
            if (entry.editor != editor) {
                throw new IllegalStateException();
            }
            for (File file : entry.files) {
                // Files that were never written are skipped. A failed delete aborts with
                // IOException and leaves the editor set.
                if (!success && file.exists() && !file.delete()) {
                    throw new IOException("failed to delete " + file);
                }
            }
            // The |= keeps an entry that was committed before readable even when this edit fails.
            entry.readable |= success;
            entry.editor = null;
        }
    }
}
