/*
 * Holds a settable SharedPreferences reference, null until assigned.
 */
package perfprefs;

import android.content.SharedPreferences;

public class PerfPrefsHolder {
    public SharedPreferences preferences;
}
