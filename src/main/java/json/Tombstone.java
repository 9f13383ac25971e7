package json;

/** Marks a path level whose key has been consumed, so it is left out of the path. */
public final class Tombstone {
    /**
     * Single instance, so a tombstone is recognized by identity with INSTANCE.
     */
    public static final Tombstone INSTANCE = new Tombstone();

    private Tombstone() {
    }
}
