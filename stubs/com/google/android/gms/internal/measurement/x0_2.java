// Stand-in for a library helper used two ways: a styled-attributes wrapper (tint) and a message channel to the engine.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import handlers.DelegatingCallback;

import java.util.function.BiConsumer;

public class x0_2 {
    /** The TypedArray (tint role) or the engine's message handler (messenger role). */
    public Object q;

    public x0_2(Object q) { this.q = q; }

    public static x0_2 o(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        return new x0_2(context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0));
    }

    public ColorStateList f(int index) { return ((TypedArray) q).getColorStateList(index); }

    public void r() { ((TypedArray) q).recycle(); }

    /** Hands the message to the engine, which answers through reply. */
    public void s(Object message, DelegatingCallback reply) {
        ((BiConsumer<Object, DelegatingCallback>) q).accept(message, reply);
    }
}
