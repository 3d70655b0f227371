/*
 * Both touch entry points check the flag first. With scrolling off, onInterceptTouchEvent returns
 * false so the rows get the touches, and onTouchEvent returns false so the list ignores drags. The
 * flag can be changed at any time and applies to the next event.
 */
package com.zenvolor.gui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose touch scrolling can be switched off. Scrolling from code still works, and
 * taps still reach the rows.
 */
public class CustomRecyclerView extends RecyclerView {
    private boolean enableScrolling = true;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return enableScrolling && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return enableScrolling && super.onTouchEvent(e);
    }
}
