/*
 * A static helper whose result follows the system display rather than any activity's context.
 */
package app.util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to whole screen pixels with the display's density.
 */
public class DimensionBase {
    public static int convertDpToPx(float dp) {
        // Math.round rounds halves up: 10 dp at density 2.75 is 27.5, giving 28 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
