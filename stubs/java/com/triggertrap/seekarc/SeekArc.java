/*
 * Stand-in for the SeekArc library's arc-shaped seek bar (not served): a plain View, for the second
 * HUD's health, food and armour arcs, which the HUD only finds in its layout.
 */
package com.triggertrap.seekarc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View that draws nothing and keeps no progress, unlike the library's SeekArc, which
 * paints a touch-driven progress arc.
 */
public class SeekArc extends View {
    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
