/*
 * Callback invoked without arguments when a display is dismissed.
 */
package display;

public interface DismissListener {
    void onDismiss();
}
