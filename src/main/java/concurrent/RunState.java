/*
 * The run states of a TaskGate; HandoffListener moves it from NOT_RUN to CANCELLED.
 */
package concurrent;

public enum RunState { NOT_RUN, CANCELLED, STARTED }
