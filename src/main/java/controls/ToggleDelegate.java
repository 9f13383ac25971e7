/*
 * Sets the enabled state of a given owner; a Controller holds one.
 */
package controls;

public interface ToggleDelegate {
    void setEnabled(Object owner, boolean enabled);
}
