package emoji;

/** Marks text drawn as one emoji glyph. */
public class GlyphSpan {
    /**
     * The metadata of the glyph whose drawn text this span covers.
     */
    public final GlyphInfo glyph;

    public GlyphSpan(GlyphInfo glyph) { this.glyph = glyph; }
}
