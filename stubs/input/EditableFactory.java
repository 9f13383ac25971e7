// Stand-in for the emoji library's editable factory (its emoji-span editables are not in this code).
package input;

import android.text.Editable;

/** The editable factory shared by emoji edit texts; created once under LOCK. */
public class EditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile EditableFactory instance;
    public static Class watcherClass;
}
