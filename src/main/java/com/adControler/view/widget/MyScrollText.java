package com.adControler.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A title that scrolls as a marquee; it reports itself focused so the marquee keeps running. */
public class MyScrollText extends TextView {

    public MyScrollText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startMarquee() {
        // Selected starts the marquee even when the view has no real focus.
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // A marquee scrolls only while focused; always answering true keeps it running when other
        // views take focus.
        return true;
    }
}
