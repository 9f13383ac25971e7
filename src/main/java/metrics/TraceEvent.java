/*
 * Empty class; TraceBuilder creates fresh instances of it.
 */
package metrics;

public class TraceEvent {
}
