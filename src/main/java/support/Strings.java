/*
 * String concatenation helper; a null rest or prefix is written as the text "null".
 */
package support;

public final class Strings {
    public static String concat(String prefix, Object rest) { return prefix + rest; }
}
