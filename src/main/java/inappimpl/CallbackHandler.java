/*
 * Logs a message dismissal through the event logger as "fiam" and "fiam_dismiss". The bundle's
 * dismiss_type string is the enum constant's name, for example AUTO.
 */
package inappimpl;

import analytics.EventLogger;
import android.os.Bundle;
import events.DismissType;

// Reports an in-app message's dismissal to analytics.
public class CallbackHandler {
    public final EventLogger eventLogger;

    public CallbackHandler(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    public void messageDismissed(DismissType type) {
        Bundle bundle = new Bundle();
        bundle.putString("dismiss_type", type.name());
        eventLogger.logEvent("fiam", "fiam_dismiss", bundle);
    }
}
