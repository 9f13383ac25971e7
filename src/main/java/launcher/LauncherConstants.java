package launcher;

/**
 * Holds the shared {@link DefaultLauncher} instance.
 */
public interface LauncherConstants {
    /**
     * Every type that reads DEFAULT gets the same shared instance.
     */
    DefaultLauncher DEFAULT = DefaultLauncher.INSTANCE;
}
