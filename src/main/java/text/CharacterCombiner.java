package text;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/** Joins a dead key's accent with the character typed after it; combine never returns null. */
public class CharacterCombiner {
    private int pendingAccent;

    public Character combine(int codePoint) {
        char result = (char) codePoint;
        // COMBINING_ACCENT marks a dead key, whose low bits hold the accent.
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            // A dead key: keep its accent (joined with one already pending) for the next character.
            int accent = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            pendingAccent = pendingAccent != 0 ? KeyEvent.getDeadChar(pendingAccent, accent) : accent;
        } else if (pendingAccent != 0) {
            int combined = KeyEvent.getDeadChar(pendingAccent, codePoint);
            // getDeadChar gives 0 when no combined form exists, and then the plain character is
            // returned.
            if (combined > 0) result = (char) combined;
            // Cleared either way, so an accent applies to the next character only.
            pendingAccent = 0;
        }
        return result;
    }
}
