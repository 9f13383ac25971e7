/*
 * release casts state to HandleState and sets its released flag.
 */
package app.core;

import handle.HandleState;

public class Handle {
    public Object state = new HandleState();

    public void release() {
        ((HandleState) state).released = true;
    }
}
