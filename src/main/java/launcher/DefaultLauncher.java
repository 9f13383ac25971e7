/*
 * Singleton with no state; the private constructor leaves INSTANCE as its only instance.
 */
package launcher;

public final class DefaultLauncher {
    public static final DefaultLauncher INSTANCE = new DefaultLauncher();

    private DefaultLauncher() {
    }
}
