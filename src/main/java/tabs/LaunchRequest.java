package tabs;

import android.content.Intent;
import android.os.Bundle;

/** A custom tab launch: the intent and its ActivityOptions bundle (kind 29 is the only kind built). */
public class LaunchRequest {
    public final Intent intent;
    public final Bundle options;

    /**
     * kind is not stored; only intent and options are kept.
     */
    public LaunchRequest(int kind, Intent intent, Bundle options) {
        this.intent = intent;
        this.options = options;
    }
}
