/*
 * Pairs a typeface with a list of table names, both stored as given without copying.
 */
package components;

import android.graphics.Typeface;

import java.util.List;

public class EmojiMetadata {
    public final Typeface typeface;
    public final List<String> tables;

    public EmojiMetadata(Typeface typeface, List<String> tables) {
        this.typeface = typeface;
        this.tables = tables;
    }
}
