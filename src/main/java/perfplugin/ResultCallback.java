/*
 * Receives an Outcome; PerformancePlugin.reportError passes failed outcomes to it.
 */
package perfplugin;

import outcome.Outcome;

public interface ResultCallback {
    void deliver(Outcome outcome);
}
