/*
 * A process-wide registry of app instances keyed by name, guarded by locking on the map itself.
 * forName throws when no instance has that name. delete both unregisters an instance and flags it
 * so that checkNotDeleted throws. Also derives a file-name key from the name and reads the data
 * collection default from the manifest.
 */
package app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** A named app instance; "[DEFAULT]" is the default one. */
public class AppInstance {
    private static final HashMap<String, AppInstance> INSTANCES = new HashMap<>();
    public final Context context;
    private final String name;
    private volatile boolean deleted;

    public AppInstance(Context context, String name) {
        this.context = context;
        this.name = name;
        // A second instance with the same name replaces the first in the map. The first object
        // stays usable, but forName no longer returns it.
        synchronized (INSTANCES) { INSTANCES.put(name, this); }
    }

    public static AppInstance forName(String name) {
        synchronized (INSTANCES) {
            AppInstance app = INSTANCES.get(name);
            if (app == null) throw new IllegalStateException("AppInstance " + name + " doesn't exist.");
            return app;
        }
    }

    public static AppInstance getDefault() { return forName("[DEFAULT]"); }

    public void delete() {
        // Set before removal. Code still holding this object sees it as deleted even if a new
        // instance with the same name is registered later.
        deleted = true;
        synchronized (INSTANCES) { INSTANCES.remove(name); }
    }

    public void checkNotDeleted() {
        if (deleted) throw new IllegalStateException("AppInstance " + name + " was deleted");
    }

    /** File-name-safe form of the name. */
    public String getPersistenceKey() {
        // Uses the URL-safe alphabet, no line breaks and no '=' padding. For example, the 9 bytes
        // of "[DEFAULT]" become 12 characters.
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** The manifest's application meta-data "data_collection_default_enabled" decides; on by default. */
    public boolean isCollectionEnabledByDefault() {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle or key counts as enabled; only an explicit false
            // disables.
            return meta == null || meta.getBoolean("data_collection_default_enabled", true);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, collection defaults to enabled.
            return true;
        }
    }
}
