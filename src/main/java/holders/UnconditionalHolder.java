package holders;

import values.ValueHolder;

/** An entry printed even when its value is null. */
public class UnconditionalHolder extends ValueHolder {
    public UnconditionalHolder(int kind, boolean flag) {
        // kind and flag go unchanged to ValueHolder.
        super(kind, flag);
    }
}
