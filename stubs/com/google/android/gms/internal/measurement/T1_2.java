// Stand-in for the measurement SDK's shortened flag-initialization hook.
package com.google.android.gms.internal.measurement;

public final class T1_2 {
    public static void a() {
    }
}
