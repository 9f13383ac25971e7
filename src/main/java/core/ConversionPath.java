/*
 * Immutable description of a conversion: its data, resource and transcode classes, its list of
 * steps and a list pool, all fixed in the constructor.
 */
package core;

import java.util.List;

public final class ConversionPath {
    public final Class dataClass, resourceClass, transcodeClass;
    public final List steps;
    public final Object listPool;

    public ConversionPath(Class dataClass, Class resourceClass, Class transcodeClass, List steps, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.steps = steps;
        this.listPool = listPool;
    }
}
