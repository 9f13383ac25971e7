/*
 * Holds a settable Android Context, null until assigned.
 */
package v2ray;

import android.content.Context;

public class V2rayPlugin {
    public Context context;
}
