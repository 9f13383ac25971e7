package analytics;

// Names of the feature flags read through Service.Config.
public final class Flags {
    /**
     * Checked through Config.isEnabled, which looks it up in enabledFlags.
     */
    public static final String USE_ELAPSED_REALTIME = "use_elapsed_realtime";
}
