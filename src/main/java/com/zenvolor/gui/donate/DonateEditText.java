/*
 * Edit field that catches the Back key before the input method handles it and passes it to a
 * registered InputListener.
 */
package com.zenvolor.gui.donate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import input.InputListener;

public class DonateEditText extends EditText {
    private InputListener listener = null;

    public DonateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(InputListener input_listener) {
        listener = input_listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Returning true consumes Back; with no listener or for any other key it returns false, so
        // normal handling applies.
        if (listener != null && keyCode == KeyEvent.KEYCODE_BACK) {
            listener.onBackRequested();
        } else {
            return false;
        }
        return true;
    }
}
