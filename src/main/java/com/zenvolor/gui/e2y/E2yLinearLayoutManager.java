/*
 * A LinearLayoutManager whose smoothScrollToPosition moves at a fixed physical speed, replacing
 * the default scroll pace. The constructors only forward to the superclass.
 */
package com.zenvolor.gui.e2y;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class E2yLinearLayoutManager extends LinearLayoutManager {

    public E2yLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public E2yLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Defers to the superclass, which asks the layout manager which direction the
                // target lies in.
                return super.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The return value is milliseconds per pixel. At 440 dpi it is 2200 / 440 = 5 ms
                // per pixel, so one inch always takes 2200 ms whatever the screen density.
                float speedPerInch = 2200.0f;
                return speedPerInch / displayMetrics.densityDpi;
            }
        };
        // The target must be set before starting, or the scroller has no position to seek.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
