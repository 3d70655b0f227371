/*
 * Text view that paints its text twice in each onDraw, first as an outline and then filled over
 * it.
 */
package com.zenvolor.gui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

public final class StrokedTextView extends AppCompatTextView {

    public StrokedTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StrokedTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw a black outline first, then the normal fill on top of it
        CharSequence text = getText();
        getPaint().setStyle(Paint.Style.STROKE);
        // Outline thickness in pixels; the stroke is drawn centred on each glyph edge.
        getPaint().setStrokeWidth(4.0f);
        // Passing the plain String drops any spans, so span colours cannot override the outline
        // colour; the original text is set back before the fill pass.
        setText(text.toString());
        setTextColor(ViewCompat.MEASURED_STATE_MASK);
        super.onDraw(canvas);
        getPaint().setStyle(Paint.Style.FILL);
        setText(text);
        super.onDraw(canvas);
    }
}
