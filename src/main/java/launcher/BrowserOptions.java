/*
 * Value object with one flag for showing a title, compared by exact class and that flag.
 */
package launcher;

import java.util.Objects;

public final class BrowserOptions {
    public final boolean showTitle;

    public BrowserOptions(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public final boolean equals(Object object) {
        // Exact class match, so a subclass instance never equals this one.
        if (object == null || !object.getClass().equals(BrowserOptions.class)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        return Objects.equals(this.showTitle, ((BrowserOptions) object).showTitle);
    }

    @Override
    public final int hashCode() {
        // Example: showTitle true gives 31 times the class hash plus 1231, the Boolean hash; false
        // adds 1237.
        return Objects.hashCode(this.showTitle) + (BrowserOptions.class.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BrowserOptions(showTitle=" + this.showTitle + ")";
    }
}
