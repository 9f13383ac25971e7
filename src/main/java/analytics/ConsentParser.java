package analytics;

/**
 * Never returns null; an unknown character gives UNINITIALIZED rather than throwing.
 */
public final class ConsentParser {
    // '1' grants, '0' denies; any other character leaves consent unset.
    public static ConsentValue fromChar(char value) {
        switch (value) {
            case '1': return ConsentValue.GRANTED;
            case '0': return ConsentValue.DENIED;
            default: return ConsentValue.UNINITIALIZED;
        }
    }
}
