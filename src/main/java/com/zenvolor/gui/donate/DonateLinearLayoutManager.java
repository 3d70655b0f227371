/*
 * Linear layout manager whose smooth scrolls run at a fixed, density-scaled speed, set by a custom
 * LinearSmoothScroller built for each call.
 */
package com.zenvolor.gui.donate;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class DonateLinearLayoutManager extends LinearLayoutManager {
    public DonateLinearLayoutManager(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public DonateLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return super.computeScrollVectorForPosition(targetPosition);
            }

            // custom scroll speed, scaled by screen density
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Result is milliseconds per pixel, so 2200 ms per inch of travel. At 440 dpi each
                // pixel takes 5 ms and a 1000 px scroll lasts about 5 seconds.
                return 2200.0f / displayMetrics.densityDpi;
            }
        };
        // Each call starts a new scroller toward position, which replaces any smooth scroll still
        // running.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
