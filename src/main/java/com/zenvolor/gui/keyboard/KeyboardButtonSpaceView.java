/*
 * Button that paints a grey bar behind its own content to mark the space key.
 */
package com.zenvolor.gui.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class KeyboardButtonSpaceView extends AppCompatButton {

	int barColor = 0xFF86888A;

	public KeyboardButtonSpaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onDraw(Canvas canvas) {
		Path path = new Path();
		Paint paint = new Paint();
		int w = getWidth();
		int h = getHeight();

		// The bar spans the full width and the middle half of the height; with h = 80 it runs from
		// y = 20 to y = 60.
		path.reset();
		path.moveTo(0, (float) (h * 0.25));
		path.lineTo(w, (float) (h * 0.25));
		path.lineTo(w, (float) (h * 0.75));
		path.lineTo(0, (float) (h * 0.75));
		path.close();

		paint.setColor(barColor);
		canvas.drawPath(path, paint);
		// Called last so the button's text is drawn over the bar.
		super.onDraw(canvas);
	}

}
