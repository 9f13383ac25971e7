/*
 * Gets each emoji glyph range of the text and then yields a result through getValue.
 */
package emoji;

public interface SpanProcessor {
    boolean setSpanForText(CharSequence text, int start, int end, GlyphInfo glyph);
    Object getValue();
}
