/*
 * A type constructed with a TabIntentHelper; it has no fields or methods.
 */
package listeners;

import app.task.dispatch.TabIntentHelper;

public class ListenerBridge {
    public ListenerBridge(TabIntentHelper helper) {
    }
}
