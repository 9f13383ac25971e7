/*
 * Immutable holder of two Class values and a Converter, all set once in the constructor and
 * exposed as final fields.
 */
package app.platform;

import support.Converter;

public final class ClassTriple {
    public final Class    type;
    public final Class    sourceType;
    public final Converter codec;

    public ClassTriple(Class type, Class sourceType, Converter codec) {
        this.type = type; this.sourceType = sourceType; this.codec = codec;
    }
}
