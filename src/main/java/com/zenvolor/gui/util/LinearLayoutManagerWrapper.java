/*
 * Linear layout manager for RecyclerView that turns off predictive item animations and lets a
 * layout pass fail quietly; its constructors only forward to LinearLayoutManager.
 */
package com.zenvolor.gui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that catches an IndexOutOfBoundsException thrown by the superclass onLayoutChildren
 * pass.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false means RecyclerView skips the predictive pre-layout pass for item
        // animations.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is only logged, so the layout pass ends early instead of crashing the
            // app.
            Log.e("TAG", "meet a IOOBE in RecyclerView");
        }
    }
}
