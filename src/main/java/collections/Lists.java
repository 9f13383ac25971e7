/*
 * toList copies its arguments into a new ArrayList that can grow.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;

public final class Lists {
    public static ArrayList toList(Object... values) {
        return new ArrayList(Arrays.asList(values));
    }
}
