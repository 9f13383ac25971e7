package registry;

import java.util.HashMap;

/** Platform-view factories by view type. */
public class ViewFactoryRegistry {
    /**
     * Raw HashMap: not synchronized, and keys and values go unchecked.
     */
    public final HashMap factories = new HashMap();
}
