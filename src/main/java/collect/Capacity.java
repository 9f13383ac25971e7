package collect;

public final class Capacity {
    private Capacity() {
    }

    /** Grows by half plus one, or to needed if that is more. */
    public static int expand(int old, int needed) {
        // Old 10 with needed 12 gives 16; old 0 gives at least 1.
        return Math.max(old + (old >> 1) + 1, needed);
    }
}
