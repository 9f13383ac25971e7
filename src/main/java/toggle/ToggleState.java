/*
 * Two mutable flags, enabled and suppressed, both false until set.
 */
package toggle;

public class ToggleState {
    public boolean enabled, suppressed;
}
