/*
 * One conversion step: the data, resource and transcode classes it handles, its list of decoders,
 * the transcoder and a list pool, stored as final fields.
 */
package core;

import java.util.List;

import transcode.Transcoder;

public final class ConversionStep {
    public final Class dataClass, resourceClass, transcodeClass;
    public final List decoders;
    public final Transcoder transcoder;
    public final Object listPool;

    public ConversionStep(Class dataClass, Class resourceClass, Class transcodeClass, List decoders, Transcoder transcoder, Object listPool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.listPool = listPool;
    }
}
