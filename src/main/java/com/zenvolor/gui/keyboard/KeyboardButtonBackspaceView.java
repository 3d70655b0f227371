/*
 * Draws a backspace glyph, scaled to the view's size: a left-pointing triangle joined to a
 * rectangle, filled in a grey set by arrowColor. Each onDraw builds a fresh path and paint.
 */
package com.zenvolor.gui.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class KeyboardButtonBackspaceView extends View {

	int arrowColor = 0xFF86888A;

	public KeyboardButtonBackspaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Path path = new Path();
		Paint paint = new Paint();
		int w = getWidth();
		int h = getHeight();

		path.reset();
		// Points are fractions of width and height; on a 100 by 100 view this is (35, 50).
		path.moveTo((float) (w * 0.35), (float) (h * 0.5)); // 35 50
		path.lineTo((float) (w * 0.45), (float) (h * 0.3)); // 45 30
		path.lineTo((float) (w * 0.45), (float) (h * 0.7)); // 45 70
		// moveTo starts a second contour, the rectangle body; close() below closes only this one,
		// while the open triangle is still filled.
		path.moveTo((float) (w * 0.45), (float) (h * 0.3)); // 45 30
		path.lineTo((float) (w * 0.65), (float) (h * 0.3)); // 65 30
		path.lineTo((float) (w * 0.65), (float) (h * 0.7)); // 65 70
		path.lineTo((float) (w * 0.45), (float) (h * 0.7)); // 45 70
		path.close();

		paint.setColor(arrowColor);
		canvas.drawPath(path, paint);
	}
}
