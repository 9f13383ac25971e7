package compat;

import android.content.Context;
import android.graphics.Typeface;

import font.FontInfo;

public class TypefaceFactory {
    /** Builds the typeface from the first font's file in the given style. */
    public Typeface createFromFonts(Context context, FontInfo[] fonts, int style) {
        // Only fonts[0] is used; an empty array throws ArrayIndexOutOfBoundsException.
        return Typeface.create(Typeface.createFromFile(fonts[0].source.getPath()), style);
    }
}
