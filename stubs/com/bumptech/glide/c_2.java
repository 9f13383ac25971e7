// Stand-in for Glide's shortened null-safe equals/hash helper.
package com.bumptech.glide;

public final class c_2 {
    public static boolean f(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean f(boolean a, boolean b) {
        return a == b;
    }

    public static int g(Object value) {
        return value == null ? 0 : value.hashCode();
    }

    public static int g(boolean value) {
        return Boolean.hashCode(value);
    }
}
