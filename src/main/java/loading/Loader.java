package loading;

import java.util.ArrayList;

/** Loads a result and tells its callbacks. */
public class Loader {
    private final ArrayList callbacks = new ArrayList();

    /**
     * Callbacks stay in add order; duplicates and null are kept as well.
     */
    public void addCallback(Object callback) { callbacks.add(callback); }
}
