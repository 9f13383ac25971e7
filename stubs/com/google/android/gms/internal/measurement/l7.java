// Stand-in for the measurement library's persisted queue holder (a: SharedPreferences or delivery context, b: key, c: separator, d: ArrayDeque).
package com.google.android.gms.internal.measurement;

public class l7 {
    public Object a, b, c, d;
}
