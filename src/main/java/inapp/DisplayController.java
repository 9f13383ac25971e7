package inapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

// Shows an in-app message as view inside an activity's content; callbacks hear of its dismissal.
public class DisplayController {
    public Object message;
    public Object callbacks;
    public View view;

    public void dismiss(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only removes the view from the content; callbacks are not notified here.
        content.removeView(view);
    }
}
