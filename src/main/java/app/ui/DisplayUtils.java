/*
 * Converts a dp count to pixels by multiplying it by the activity's display density and passing
 * the float product to DimensionUtils.dpToPx; for example, 10 dp at density 2.0 passes 20.0.
 */
package app.ui;

import android.app.Activity;

import app.util.DimensionUtils;

public final class DisplayUtils {

    /**
     * Конвертирует dp в px, используя DimensionUtils.dpToPx.
     */
    public static final int dpToPx(int dp, Activity _act) {
        float scale = _act.getResources().getDisplayMetrics().density;
        int px = DimensionUtils.dpToPx(dp * scale);
        return px;
    }
}
