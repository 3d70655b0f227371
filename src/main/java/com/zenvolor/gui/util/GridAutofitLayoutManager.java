/*
 * Grid layout manager that fits as many fixed-width columns as the padded space allows. Before
 * each layout pass it divides the padded width (vertical) or height (horizontal) by the column
 * width and keeps at least one span, but only when the size has changed or dirty is set.
 */
package com.zenvolor.gui.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager
        extends GridLayoutManager {
    private int columnWidth;
    private boolean dirty;
    private int lastHeight;
    private int lastWidth;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        // Recompute the span count from the free space whenever the size changes
        if (this.columnWidth > 0 && width > 0 && height > 0 && (this.dirty || this.lastWidth != width || this.lastHeight != height)) {
            int totalSpace;
            int width2;
            if (getOrientation() == 1) {
                width2 = width - getPaddingRight();
                totalSpace = getPaddingLeft();
            } else {
                width2 = height - getPaddingTop();
                totalSpace = getPaddingBottom();
            }
            // Example: vertical, width 1080, left and right padding 16, columnWidth 200 gives
            // (1064 - 16) / 200 = 5 spans; a column wider than the space still yields 1.
            setSpanCount(Math.max(1, (width2 - totalSpace) / this.columnWidth));
            this.dirty = false;
        }
        this.lastWidth = width;
        this.lastHeight = height;
        super.onLayoutChildren(recycler, state);
    }

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        this.columnWidth = columnWidth;
    }

    protected GridAutofitLayoutManager() {
        // columnWidth stays 0 here, so onLayoutChildren never changes the span count for an
        // instance built this way.
        super(null, 0);
    }
}
