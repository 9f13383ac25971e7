package enums;

import constants.EnumSupport;

public final class EnumOrdinals {
    /** Maps a 1-based index to its 0-based ordinal. */
    public static int ordinal(int index) {
        // Example: index 1 gives 0, and index 0 gives -1.
        return EnumSupport.ordinalOf(index);
    }
}
