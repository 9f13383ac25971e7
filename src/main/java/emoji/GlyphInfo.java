package emoji;

/** Metadata of one emoji glyph; flag 4 marks a glyph that gets no span. */
public class GlyphInfo {
    /**
     * Bit flags; the bit with value 4 marks a glyph that gets no span.
     */
    public int flags;
}
