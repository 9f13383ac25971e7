package descriptors;

/** Describes one level of a serialized structure: its kind and its element names. */
public class Descriptor {
    public final Kinds kind;
    private final String[] elementNames;

    public Descriptor(Kinds kind, String... elementNames) {
        this.kind = kind;
        this.elementNames = elementNames;
    }

    /**
     * index must be within elementNames, or ArrayIndexOutOfBoundsException is thrown.
     */
    public String getElementName(int index) {
        return elementNames[index];
    }
}
