/*
 * Converts dp to pixels by delegating to DimensionBase.convertDpToPx.
 */
package app.util;

public final class DimensionUtils extends DimensionBase {
    public static int dpToPx(float dp) {
        return DimensionBase.convertDpToPx(dp);
    }
}
