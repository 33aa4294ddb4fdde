package com.evlelix.gfalg;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable range of text that hands a click on its words to the given listener.
 */
public class Clickable extends ClickableSpan {

    private final View.OnClickListener mListener;

    public Clickable(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        mListener.onClick(widget);
    }
}
