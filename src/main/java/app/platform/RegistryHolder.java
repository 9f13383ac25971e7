/*
 * Holds a shared placeholder ConversionPath built from Object classes with a single step, plus
 * per-instance IndexedMap and AtomicReference fields that start empty and are never reassigned.
 */
package app.platform;

import core.ConversionPath;
import core.ConversionStep;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class RegistryHolder {
    public static final ConversionPath EMPTY_ENTRY = new ConversionPath(
        Object.class, Object.class, Object.class,
        Collections.singletonList(new ConversionStep(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new transcode.Transcoder(0), null)), null);

    public final collection.IndexedMap lock = new collection.IndexedMap(0);
    public final AtomicReference pending = new AtomicReference<>();
}
