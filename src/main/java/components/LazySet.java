package components;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** values stays null until the set is built; providers added before that wait in pending. */
public class LazySet {
    public Set values;
    /**
     * Raw list; pending providers are kept in the order they were added.
     */
    public final List pending = new ArrayList();
}
