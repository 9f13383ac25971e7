// Stand-in for the library's trace-name and log helper.
package com.bumptech.glide;

import android.util.Log;

public class e_2 {
    public static String p(String name) {
        return name;
    }

    public static void k(String message) {
        Log.d("e_2", message);
    }
}
