package widget;

import android.content.Context;
import android.widget.EditText;

/** An edit text that shows emoji. */
public class InputEditText extends EditText {
    /**
     * The default EditText style applies, with no attributes read.
     */
    public InputEditText(Context context) { super(context); }
}
