/*
 * A callback for one analytics event, given its origin, name and Bundle.
 */
package analytics;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String origin, String name, Bundle bundle);
}
