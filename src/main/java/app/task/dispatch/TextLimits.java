package app.task.dispatch;

public final class TextLimits {
    /** Cuts value to at most max characters; null stays null. */
    public static String truncate(int max, String value) {
        // With max 3, "abcdef" becomes "abc"; a value of max characters or fewer comes back
        // unchanged.
        return value != null && value.length() > max ? value.substring(0, max) : value;
    }
}
