/*
 * Immutable pair of a Class and a Codec, both fixed at construction.
 */
package app.platform;

public final class TypeBinding {
    public final Class  type;
    public final support.Codec codec;

    public TypeBinding(Class type, support.Codec codec) {
        this.type = type; this.codec = codec;
    }
}
