/*
 * Holds flag-name string constants; TRIGGERS_ENABLED is the only one defined.
 */
package measurement;

public final class MeasurementFlags {
    public static final String TRIGGERS_ENABLED = "measurement.triggers_enabled";
}
