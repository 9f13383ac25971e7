// Stand-in for the lifecycle library's view model factory: builds the type with its no-argument constructor.
package androidx.lifecycle;

import extras.Extras;

public class G_2 {
    public F_2 create(Class type, Extras extras) {
        try {
            return (F_2) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + type, e);
        }
    }
}
