package controls;

// Marks a relay of a toggle's enabled state; the relay's setEnabled(boolean) takes no owner.
public interface ToggleListener {
}
