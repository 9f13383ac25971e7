/*
 * A mutable pair of a Handle and a pending object, with no behaviour.
 */
package engine;

import app.core.Handle;

public class Connection {
    public Handle handle;
    public Object pending;
}
