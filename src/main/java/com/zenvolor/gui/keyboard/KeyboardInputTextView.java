/*
 * Edit text whose isSuggestionsEnabled always returns false, so no text suggestion popups are
 * offered.
 */
package com.zenvolor.gui.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class KeyboardInputTextView extends AppCompatEditText {

	public KeyboardInputTextView(final Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isSuggestionsEnabled() {
		return false;
	}

}
