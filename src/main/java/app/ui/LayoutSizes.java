/*
 * Holds shared float size values for bars, text, icon padding, margins, corners, dividers and
 * strokes; units are not stated here. The fields are public, static and not final, so any code can
 * reassign them at runtime, and the change is seen by every later reader.
 */
package app.ui;

public class LayoutSizes {

    public static float barWidth      = 6f;
    public static float barHeight     = 7f;

    public static float titleTextSize    = 13f;
    public static float subtitleTextSize = 5.8f;
    public static float bodyTextSize     = 12.1f;
    public static float captionTextSize  = 5.8f;

    public static float iconPaddingSmall  = 4f;
    public static float iconPaddingMedium = 5.1f;
    public static float iconPaddingLarge  = 5.3f;

    public static float buttonTextSize = 5.2f;

    public static float dividerThickness = 2f;

    public static float cornerRadiusLarge = 10f;

    public static float labelTextSize = 11.3f;
    public static float hintTextSize  = 12.3f;

    public static float marginSmall  = 3f;
    public static float marginMedium = 5.9f;
    public static float marginLarge  = 8f;

    public static float strokeWidth = 1f;
}
