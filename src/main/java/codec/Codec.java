/*
 * A marker interface that declares no methods.
 */
package codec;

public interface Codec {
}
