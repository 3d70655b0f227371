/*
 * A single panel is built lazily by getPanel on first use and reused after that; open and close
 * only toggle its visibility. Every key leads into type, which edits the field's Editable at the
 * cursor and sets changed, while shift and language taps rebuild the letter keys through fillRows.
 * The chat reads the state by polling: enter sets submit, commitInput clears changed once the chat
 * has copied the text, and hideKeyboard or completeTransition end the cycle by clearing the text
 * and hiding the panel.
 */
package com.zenvolor.gui.keyboard;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import app.ui.LayoutSizes;

import ru.bravovex.crimemobile.R;

/**
 * The in-game keyboard the chat uses: a panel at the bottom of the front layer with its own text
 * field, a digit row, three letter rows (Russian or English), shift, backspace, "/", space and
 * enter. The chat polls it: enter puts it in submit mode until the chat hides it.
 */
public class KeyboardMenuManager {

	/**
	 * Holds the inflated panel view; a non-null memberItems means getPanel has already built the
	 * panel and wired its keys.
	 */
	public static class InputPanel {
		public View view;
	}

	/**
	 * Index 0 is the digit row and 1 to 3 are the letter rows, in the same order as rows[];
	 * fillRows makes one key per character.
	 */
	private static final String[] RUSSIAN_ROWS = {"1234567890", "йцукенгшщзхъ", "фывапролджэ", "ячсмитьбю"};
	private static final String[] ENGLISH_ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};

	private final NvEventQueueActivity activity;
	// Null until the panel is first needed.
	public InputPanel memberItems = null;
	private KeyboardInputTextView inputView;
	private KeyboardButtonShiftView shiftView;
	private Button languageButton;
	private final LinearLayout[] rows = new LinearLayout[4];
	private final ArrayList<View> letterKeys = new ArrayList<>();
	private boolean russian = true;
	private boolean shift = false;
	// Set by a key press that changed the text, cleared by commitInput.
	private boolean changed = false;
	private boolean submit = false;

	public KeyboardMenuManager(NvEventQueueActivity activity) {
		this.activity = activity;
	}

	private InputPanel getPanel() {
		if (memberItems != null) return memberItems;

		InputPanel panel = new InputPanel();
		panel.view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.keyboard_menu, null);
		// Full width and content height, pinned to the bottom of the front layer.
		NvEventQueueActivity.getInstance().getFrontUILayout().addView(panel.view, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
		panel.view.setZ(LayoutSizes.hintTextSize);
		// The panel is built hidden; only open makes it visible.
		panel.view.setVisibility(View.GONE);

		inputView = panel.view.findViewById(R.id.keyboard_input);
		shiftView = panel.view.findViewById(R.id.keyboard_shift);
		languageButton = panel.view.findViewById(R.id.keyboard_lang);
		rows[0] = panel.view.findViewById(R.id.keyboard_row_digits);
		rows[1] = panel.view.findViewById(R.id.keyboard_row_1);
		rows[2] = panel.view.findViewById(R.id.keyboard_row_2);
		rows[3] = panel.view.findViewById(R.id.keyboard_row_3);

		shiftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shift = !shift;
				fillRows();
			}
		});
		languageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				russian = !russian;
				fillRows();
			}
		});
		panel.view.findViewById(R.id.keyboard_backspace).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Backspace sends empty text with the flag set, so type deletes instead of
				// inserting.
				type("", true);
			}
		});
		panel.view.findViewById(R.id.keyboard_slash).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type("/", false);
			}
		});
		panel.view.findViewById(R.id.keyboard_space).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type(" ", false);
			}
		});
		panel.view.findViewById(R.id.keyboard_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Enter sends nothing itself; the chat sees the flag through isBusy and
				// isSubmitMode.
				submit = true;
			}
		});

		memberItems = panel;
		fillRows();
		return panel;
	}

	/**
	 * Rebuilds the character keys for the current language and case; row 3 keeps shift first and
	 * backspace last.
	 */
	private void fillRows() {
		// Only the generated character keys are in letterKeys, so shift, backspace and the other
		// fixed keys stay in their rows.
		for (View key : letterKeys) {
			((ViewGroup) key.getParent()).removeView(key);
		}
		letterKeys.clear();

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String[] chars = russian ? RUSSIAN_ROWS : ENGLISH_ROWS;
		for (int r = 0; r < rows.length; r++) {
			for (int i = 0; i < chars[r].length(); i++) {
				String c = String.valueOf(chars[r].charAt(i));
				Button key = (Button) inflater.inflate(R.layout.keyboard_key, rows[r], false);
				key.setText(shift ? c.toUpperCase() : c);
				key.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button's shown text is typed, so a key shown in upper case inserts
						// the upper-case letter.
						type(((Button) v).getText().toString(), false);
						// Shift holds for one letter.
						if (shift) {
							shift = false;
							fillRows();
						}
					}
				});
				// Row 3 inserts each key before its last child, the backspace. Example: a row
				// holding [shift, backspace] has 2 children, so the first letter goes to index 1
				// and the next to index 2, which keeps backspace at the end.
				rows[r].addView(key, r == 3 ? rows[r].getChildCount() - 1 : rows[r].getChildCount());
				letterKeys.add(key);
			}
		}
		shiftView.setColorArrow(shift ? 0xFFFFFFFF : 0xFF86888A);
		// The key names the language it switches to.
		languageButton.setText(russian ? "EN" : "RU");
	}

	/**
	 * Replaces the selection with text, or with backspace deletes the selection or the character
	 * before the cursor. Without a cursor the field's end is used.
	 */
	private void type(String text, boolean backspace) {
		Editable editable = inputView.getText();
		int start = inputView.getSelectionStart();
		int end = inputView.getSelectionEnd();
		// A negative selection start means the field has no cursor, so the edit happens at the end
		// of the text.
		if (start < 0) start = end = editable.length();
		int from = Math.min(start, end);
		int to = Math.max(start, end);
		// With nothing selected, backspace widens the range by one character to the left, and at
		// position 0 there is nothing to delete. Example: "abc" with the cursor at 3 becomes "ab"
		// with the cursor at 2; with "bc" selected in "abc", typing "x" gives "ax" with the cursor
		// at 2.
		if (backspace && from == to) {
			if (from == 0) return;
			from--;
		}
		editable.replace(from, to, text);
		inputView.setSelection(from + text.length());
		changed = true;
	}

	public void open() {
		getPanel().view.setVisibility(View.VISIBLE);
		// Reopening resets submit so that a new session does not start in submit mode.
		submit = false;
	}

	public void close() {
		if (memberItems == null) return;
		memberItems.view.setVisibility(View.GONE);
		submit = false;
	}

	public boolean isVisible() {
		return memberItems != null && memberItems.view.getVisibility() == View.VISIBLE;
	}

	public boolean isOpen() {
		return isVisible();
	}

	/**
	 * True after enter once the chat has taken the keys' text (commitInput), until the keyboard is
	 * hidden.
	 */
	public boolean isSubmitMode() {
		return submit && !changed;
	}

	public boolean isBusy() {
		return submit;
	}

	/**
	 * Ends a submit: the sent text is dropped and the keyboard hidden.
	 */
	public void hideKeyboard() {
		clearInput();
		close();
	}

	/**
	 * Ends a submit of the older chat: the keyboard's text goes to the chat, then the keyboard is
	 * hidden.
	 */
	public void completeTransition() {
		// The text is read before hideKeyboard clears it; in the reverse order the chat would get
		// an empty string.
		activity.getChatManager().submitMessage(getInputView().getText().toString());
		hideKeyboard();
	}

	/**
	 * True when the keys changed the text since the last commitInput, so the keyboard's field is
	 * the one to copy from.
	 */
	public boolean usesNativeInput() {
		return changed;
	}

	public void commitInput() {
		changed = false;
	}

	public KeyboardInputTextView getInputView() {
		// getPanel makes sure the panel, and with it inputView, exists even if the keyboard was
		// never opened.
		getPanel();
		return inputView;
	}

	public void setInputView(KeyboardInputTextView view) {
		inputView = view;
	}

	public void clearInput() {
		getInputView().setText("");
		// Resetting changed makes usesNativeInput report false until the next key press.
		changed = false;
	}
}
