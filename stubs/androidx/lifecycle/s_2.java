// Stand-in for the lifecycle library's registry: records each event and hands it to the observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.function.Consumer;

public class s_2 {
    public final ArrayList<j_2> events = new ArrayList<>();
    public final ArrayList<Consumer<j_2>> observers = new ArrayList<>();

    public void e(j_2 event) {
        events.add(event);
        for (Consumer<j_2> observer : observers) {
            observer.accept(event);
        }
    }
}
