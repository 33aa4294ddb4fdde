/*
 * A RecyclerView subclass whose constructors all end in the three-argument one, which hands the
 * context through checkContext before calling the superclass constructor.
 */
package com.cydator.sdk.feature.view;

import _sg.r0.b;
import _sg.r0.c;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public final class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Passes the context to c.e and returns it unchanged, so the call can sit inside a this(...)
     * or super(...) argument, where Java allows no statement first.
     */
    private static Context checkContext(Context context) {
        c.e(context, "context");
        return context;
    }

    
    public MaxHeightRecyclerView(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyle 0.
        this(checkContext(context), null, 0, 6, null);
    }

    
    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        // Mask 4 replaces only defStyle with 0 and keeps attrs.
        this(checkContext(context), attrs, 0, 4, null);
    }

    
    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(checkContext(context), attrs, defStyle);
    }

    // Bits in mask mark arguments to replace with defaults: 2 = attrs, 4 = defStyle.
    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle, int mask, b marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }
}
