package common;

/** Default color scheme of a custom tab (kind 22 is the only kind built); it adds no extras. */
public class TabDefaults {
    /**
     * kind is ignored, and the instance holds no state.
     */
    public TabDefaults(int kind) {
    }
}
