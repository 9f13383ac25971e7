/*
 * Marker interface with no methods.
 */
package listeners;

public interface GraphListener {
}
