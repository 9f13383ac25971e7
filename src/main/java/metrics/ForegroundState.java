/*
 * Enum with a single constant, FOREGROUND_BACKGROUND.
 */
package metrics;

public enum ForegroundState {
    FOREGROUND_BACKGROUND
}
