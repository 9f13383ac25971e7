package emoji;

import android.text.Spannable;

/** Adds spans to the text it wraps. */
public class SpannableBuilder {
    public final Spannable text;

    public SpannableBuilder(Spannable text) { this.text = text; }

    /**
     * start and end must lie within text, or Spannable throws IndexOutOfBoundsException.
     */
    public void setSpan(Object span, int start, int end, int flags) { text.setSpan(span, start, end, flags); }
}
