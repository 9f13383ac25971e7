package widget;

import android.content.Context;
import android.widget.EditText;

// Edit text whose helper is a CompositeHelper (TaggedDispatcher kind 28).
public class CompatEditText extends EditText {
    public CompatEditText(Context context) {
        // The default EditText style applies, with no attributes.
        super(context);
    }
}
