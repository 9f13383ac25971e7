package values;

/** One name=value entry of a toString list (kind 24, flag false are the only values built). */
public class ValueHolder {
    public Object next, name, value;

    /**
     * The arguments are not stored; all three fields start null.
     */
    public ValueHolder(int kind, boolean flag) {
    }
}
