package registry;

/** Completion callback of a platform-view request. */
public interface ResultCallback {
}
