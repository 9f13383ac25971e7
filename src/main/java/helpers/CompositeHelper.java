package helpers;

import android.os.Bundle;

import factory.ObjectFactory;
import runtime.ContextHolder;
import widget.CompatEditText;

import java.time.Clock;

// Either joins a context with a clock and a name provider, or is the helper of a CompatEditText (owner).
public class CompositeHelper implements ObjectFactory {
    public final Object owner;
    private final ObjectFactory clock;
    private final ObjectFactory name;

    public CompositeHelper(ContextHolder holder, ObjectFactory clock, ObjectFactory name) {
        owner = holder;
        this.clock = clock;
        this.name = name;
    }

    /**
     * Leaves clock and name null, so create must not be called on a helper built this way.
     */
    public CompositeHelper(CompatEditText editText) {
        owner = editText;
        clock = null;
        name = null;
    }

    // A creation record: the provided name and the clock's time.
    @Override
    public Object create() {
        Bundle record = new Bundle();
        // name must produce a String and clock a java.time.Clock, or the casts throw
        // ClassCastException.
        record.putString("name", (String) name.create());
        // millis is milliseconds since the epoch, as java.time.Clock defines it.
        record.putLong("time", ((Clock) clock.create()).millis());
        return record;
    }
}
