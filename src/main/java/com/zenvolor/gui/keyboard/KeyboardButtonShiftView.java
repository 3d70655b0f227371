/*
 * Draws a shift glyph, an upward triangle over a narrow stem, and tints its own background while
 * pressed. The constructor registers the view as its own touch listener, so presses reach onTouch
 * without outside wiring. setColorArrow changes the glyph color and forces a redraw.
 */
package com.zenvolor.gui.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class KeyboardButtonShiftView extends View implements View.OnTouchListener {

	public KeyboardButtonShiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchListener();
	}

	public void initTouchListener() {
		setOnTouchListener(this);
	}

	int arrowColor = 0xFF86888A;

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Path path = new Path();
		Paint paint = new Paint();
		int w = getWidth();
		int h = getHeight();

		path.reset();
		// Arrowhead apex at (50%, 30%), base running from 35% to 65% across at half height.
		path.moveTo((float) (w * 0.5), (float) (h * 0.3)); // 50 30
		path.lineTo((float) (w * 0.35), (float) (h * 0.5)); // 35 50
		path.lineTo((float) (w * 0.65), (float) (h * 0.5)); // 65 50
		// New contour for the stem, 42.5% to 57.5% wide and reaching down to 70% of height.
		path.moveTo((float) (w * 0.425), (float) (h * 0.5)); // 42.5 50
		path.lineTo((float) (w * 0.425), (float) (h * 0.7)); // 42.5 70
		path.lineTo((float) (w * 0.575), (float) (h * 0.7)); // 57.5 70
		path.lineTo((float) (w * 0.575), (float) (h * 0.5)); // 57.5 50
		path.close();

		paint.setColor(arrowColor);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			setBackgroundColor(0xFFF59132);
		if (event.getAction() == MotionEvent.ACTION_UP)
			setBackgroundColor(0x00000000);
		// Returning false leaves the event unconsumed, so other handlers on this view still see
		// it.
		return false;
	}

	public void setColorArrow(int color) {
		arrowColor = color;
		// invalidate() schedules onDraw so the new color shows at once.
		invalidate();
	}
}
