package util;

/** A flag tagged with a kind; the sequencer (kind 27) keeps one per instance. */
public final class TaggedValue {
    public final int kind;
    public final boolean value;

    /**
     * Both fields are final, so any change needs a new instance.
     */
    public TaggedValue(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }
}
