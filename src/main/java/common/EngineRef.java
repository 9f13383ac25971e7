package common;

/** Points at the host.EngineHolder of a running engine. */
public class EngineRef {
    /**
     * Null until it is set; readers cast it to the holder type.
     */
    public Object holder;
}
