package com.evlelix.gfalg;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable range of text that hands a click on its words to the given listener.
 */
public class Clickable extends ClickableSpan {

    private final View.OnClickListener listener;

    /**
     * A null listener is kept as given and fails only when the span is clicked.
     */
    public Clickable(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }
}
