package constants;

/** Enum constants kept as ints 1..n (0 means none); saved form is the 0-based ordinal. */
public final class EnumSupport {
    /**
     * Example: value 3 gives ordinal 2, and value 0 (none) gives -1.
     */
    public static int ordinalOf(int value) { return value - 1; }

    public static int[] valuesOf(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }
}
