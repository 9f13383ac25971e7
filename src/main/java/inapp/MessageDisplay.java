package inapp;

import android.app.Activity;

// An in-app message's controller and the activity it shows over.
public class MessageDisplay {
    public final DisplayController controller;
    public final Activity activity;

    /**
     * Both references are final and kept as given.
     */
    public MessageDisplay(DisplayController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }
}
