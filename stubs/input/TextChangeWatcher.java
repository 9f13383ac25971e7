// Stand-in for the emoji library's edit text watcher (its emoji processing of typed text is not in this code).
package input;

import android.text.Editable;
import android.text.TextWatcher;

import widget.InputEditText;

/** Watches an emoji edit text's changes. */
public class TextChangeWatcher implements TextWatcher {
    public TextChangeWatcher(InputEditText editText) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable editable) { }
}
