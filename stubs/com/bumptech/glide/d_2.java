// Stand-in for the library's map-entry null-check helper.
package com.bumptech.glide;

public final class d_2 {
    private d_2() {
    }

    public static void a(Object key, Object value) {
        if (key == null) throw new NullPointerException("null key in entry: null=" + value);
        if (value == null) throw new NullPointerException("null value in entry: " + key + "=null");
    }
}
