package callbacks;

/** Holds the loader a result comes from. */
public class ResultHolder {
    /**
     * Untyped; readers cast it to the loader type they expect.
     */
    public Object source;
}
