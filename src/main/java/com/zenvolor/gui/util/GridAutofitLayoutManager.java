package com.zenvolor.gui.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid whose span count follows the free space divided by columnWidth. It always keeps at least
 * one column.
 */
public class GridAutofitLayoutManager
        extends GridLayoutManager {
    private int columnWidth;
    private boolean dirty;
    private int lastHeight;
    private int lastWidth;

    @Override
    public void X0(RecyclerView.v_2 recycler, RecyclerView.a0_2 state) {
        int width = o0();
        int height = W();
        // Recompute the span count from the free space whenever the size changes
        if (this.columnWidth > 0 && width > 0 && height > 0 && (this.dirty || this.lastWidth != width || this.lastHeight != height)) {
            int totalSpace;
            int width2;
            if (p2() == 1) {
                width2 = width - f0();
                totalSpace = e0();
            } else {
                width2 = height - g0();
                totalSpace = d0();
            }
            // Example: 1080 px with 40 px subtracted and columnWidth 200 gives 1040 / 200 = 5
            // columns. Math.max keeps one column when the space is narrower than a column.
            f3(Math.max(1, (width2 - totalSpace) / this.columnWidth));
            this.dirty = false;
        }
        // Stored on every pass so the next pass can tell whether the size changed.
        this.lastWidth = width;
        this.lastHeight = height;
        super.X0(recycler, state);
    }

    protected GridAutofitLayoutManager() {
        super(null, 0);
    }
}
