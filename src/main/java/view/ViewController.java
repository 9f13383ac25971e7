/*
 * Switches one View between VISIBLE and GONE.
 */
package view;

import android.view.View;

// Shows or hides its view.
public class ViewController {
    public final View view;

    public ViewController(View view) {
        this.view = view;
    }

    public void update(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
