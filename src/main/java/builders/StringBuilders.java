/*
 * Appends each part in order to a new StringBuilder. A null part appends "null", and no parts
 * gives an empty builder.
 */
package builders;

public final class StringBuilders {
    public static StringBuilder concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
