/*
 * Runs an apple-picker casino panel made of ten rows of five cells, a bet field, and start and
 * stop buttons. User actions go to native methods (startBet, stopBet, selectApple, close).
 * Native-driven calls (resetAndShow, startRound, revealCell, clearSelection) redraw the panel
 * through updateState. That method treats selectedIndex as the active row: -1 means idle, 0 to 9
 * means a round is running, and 10 means every row is passed. From that value it enables or
 * disables the input, the start and stop buttons, row dimming and which cells take clicks. The
 * start button works only while the parsed bet is at least 1000. The views must exist
 * (onCreateView, reached through refresh) before any updateState call.
 */
package com.zenvolor.gui.casino;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.overlay.FadingOverlay;
import app.ui.CustomTypefaceSpan;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

import androidx.core.content.res.ResourcesCompat;

public class AppleManager extends FadingOverlay
{
	
	/**
	 * Parsed from the input field, with negatives clamped to 0; the start listener reads this
	 * field when clicked, not when attached.
	 */
	public int betAmount = 0;
	private TextView betLabel;
	private TextView winLabel;
	private EditText betInput;
	
	private ImageView startBackground;
	private ImageView stopBackground;
	
	private FrameLayout startButton;
	private FrameLayout stopButton;
	
	/**
	 * Eleven entries, indexed by selectedIndex 0 to 10. For example, index 4 with a bet of 2000
	 * shows a win of 2000 × 1.5 = 3000.
	 */
	static final float[] MULTIPLIERS = { 1.0f, 1.1f, 1.2f, 1.3f, 1.5f, 2.0f, 3.0f, 4.0f, 5.0f, 8.0f, 10.0f };
	
	/**
	 * One holder per layout row apple_row_0 to apple_row_9, filled in onCreateView.
	 */
	private final AppleRow[] rows = new AppleRow[10];
	/**
	 * -1 means no round; see updateState for the other values.
	 */
	private int selectedIndex = -1;
	
	public AppleManager(NvEventQueueActivity activity)
	{
		super(activity);
	}
	
	/**
	 * The focus check avoids dereferencing a null view when nothing has focus.
	 */
	private void hideKeyboard()
	{
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	@Override
	public void onCreateView()
	{
		if (!isAttached()) {
			LayoutInflater inf = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			container = (ViewGroup) inf.inflate(R.layout.casino_apple, null);
			NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
			
			// A fixed-width dialog centred on the front UI layer, with its height following the
			// content.
			params.width = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._435sdp);
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.CENTER;
			
			container.setLayoutParams(params);
			container.setZ(LayoutSizes.iconPaddingMedium);
			
			// Init bet/win labels and close button
			betLabel = container.findViewById(R.id.apple_bet);
			winLabel = container.findViewById(R.id.apple_win);
			ImageView closeButton = container.findViewById(R.id.apple_close);
			
			// Init rows
			for (int i = 0; i < 10; ++i) {
				// Row views are looked up by name at runtime, so the layout must define ids
				// apple_row_0 through apple_row_9 or the following lookups fail.
				String rowName = "apple_row_" + i;
				rows[i] = new AppleRow();
				rows[i].container = container.findViewById(activity.getResources().getIdentifier(rowName, "id", activity.getPackageName()));
				rows[i].selectedMarker = (ImageView) rows[i].container.findViewById(R.id.apple_selected);
				rows[i].rowLabel = (TextView) rows[i].container.findViewById(R.id.apple_row_x);
				
				// Init apples (cells) of the row
				for (int j = 0; j < 5; ++j) {
					String appleName = "apple_row_apple_" + j;
					rows[i].cells[j] = new AppleRow.AppleCell();
					rows[i].cells[j].layout = (FrameLayout) rows[i].container.findViewById(activity.getResources().getIdentifier(appleName, "id", activity.getPackageName()));
					// Only the press effect is attached here; updateState adds and removes the
					// click listeners.
					rows[i].cells[j].layout.setOnTouchListener(new PressScaleTouchListener(activity, rows[i].cells[j].layout));
					rows[i].cells[j].background = (ImageView) rows[i].cells[j].layout.findViewById(R.id.apple_row_apple_bg);
					rows[i].cells[j].icon = (ImageView) rows[i].cells[j].layout.findViewById(R.id.apple_row_apple_image);
				}
			}
			
			// Initialize other stuff
			betInput = container.findViewById(R.id.apple_input);
			startButton = container.findViewById(R.id.apple_start);
			startBackground = container.findViewById(R.id.apple_start_bg);
			stopButton = container.findViewById(R.id.apple_stop);
			stopBackground = container.findViewById(R.id.apple_stop_bg);
			
			betInput.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
					// Unused
				}
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					// Unused
				}
				
				@Override
				public void afterTextChanged(Editable s)
				{
					// While a round disables the field, edits are ignored. This includes the
					// setText in updateState that runs before the field is re-enabled.
					if (betInput.isEnabled()) {
						try {
							betAmount = Integer.parseInt(betInput.getText().toString());
							if (betAmount < 0)
								betAmount = 0;
						} catch (NumberFormatException e) {
							// Keep the current amount on invalid input
						}
						
						if (betAmount == 0) {
							betLabel.setVisibility(View.INVISIBLE);
						} else {
							betLabel.setVisibility(View.VISIBLE);
							SpannableString spanString = new SpannableString("Сумма ставки: " + ViewUtils.formatThousands(betAmount));
							// Only the number after the plain prefix gets the bold font; 1500
							// shows the prefix in the normal font and the formatted amount in
							// bold.
							spanString.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(AppleManager.this.activity, R.font.ttnorms_bold)), "Сумма ставки: ".length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							betLabel.setText(spanString);
						}
						
						startBackground.clearAnimation();
						// For example, 999 fades the start button to 0.12 alpha and removes its
						// listener, while 1000 fully shows it and makes it clickable.
						if (betAmount >= 1000) {
							startBackground.animate().alpha(1.0f).setDuration(150).start();
							startButton.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									startBet(betAmount);
								}
							});
						} else {
							startBackground.animate().alpha(0.12f).setDuration(150).start();
							startButton.setOnClickListener(null);
						}
					}
				}
			});
			
			startButton.setOnTouchListener(new PressScaleTouchListener(this.activity, startButton));
			stopButton.setOnTouchListener(new PressScaleTouchListener(this.activity, stopButton));
			closeButton.setOnTouchListener(new PressScaleTouchListener(this.activity, closeButton));
			
			closeButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Notifies native code first, then fades the panel out and dismisses it
					// locally.
					close();
					AppleManager.this.hideAnimated();
				}
			});
			
			betAmount = 0;
			selectedIndex = -1;
			
			container.setVisibility(View.GONE);
		}
	}
	
	public native void close();
	
	public void hideAnimated()
	{
		ViewUtils.hide(container, true);
		
		super.dismiss();
	}
	
	// UI callbacks
	public native void startBet(int amount);
	
	public native void stopBet();
	
	public native void selectApple(int row, int column);
	
	/**
	 * Passes lost=false so other cells keep their revealed images. A bomb makes updateState show a
	 * win of 0 and leaves no row clickable.
	 */
	public void revealCell(int row, int column, boolean isBomb, int currentMultiplier)
	{
		// Update game state
		updateState(currentMultiplier, isBomb, false);
		
		// Update color
		rows[row].cells[column].background.setImageResource(isBomb ? R.drawable.casino_item_bg_red : R.drawable.casino_item_bg_green);
		rows[row].cells[column].icon.setImageResource(isBomb ? R.drawable.ic_casino_bomb : R.drawable.ic_casino_apple_green);
	}
	
	/**
	 * Updates UI selection state depending on currently selected row
	 *
	 * @param currentMultiplier Multiplier index for current round
	 * @param isBomb            Did a user click on a bomb?
	 * @param lost              Whether to reset the cell images and hide the win label
	 */
	public void updateState(int currentMultiplier, boolean isBomb, boolean lost)
	{
		// Any value above 10 would overflow MULTIPLIERS below. For example, 3 activates row 3 and
		// dims rows 0 to 2.
		selectedIndex = currentMultiplier;
		
		// Re-reads the field on reset and writes the normalised value back; for example, "-5"
		// parses to -5, is clamped to 0, hides the label and clears the field.
		if (selectedIndex == -1) {
			betAmount = 0;
			try {
				betAmount = Integer.parseInt(betInput.getText().toString());
				if (betAmount < 0)
					betAmount = 0;
			} catch (NumberFormatException e) {
				// Keep the current amount on invalid input
			}
			
			if (betAmount == 0) {
				betLabel.setVisibility(View.INVISIBLE);
				betInput.setText("");
			} else {
				betLabel.setVisibility(View.VISIBLE);
				SpannableString spanString = new SpannableString("Сумма ставки: " + ViewUtils.formatThousands(betAmount));
				spanString.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(AppleManager.this.activity, R.font.ttnorms_bold)), "Сумма ставки: ".length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				betLabel.setText(spanString);
				betInput.setText(String.valueOf(betAmount));
			}
		}
		
		if (selectedIndex != -1) {
			winLabel.setVisibility(View.VISIBLE);
			
			// Win is round(bet × multiplier). For example, a bet of 1000 at index 2 gives 1200,
			// and a bomb shows 0 regardless.
			SpannableString spanString = new SpannableString("Ваш выигрыш: " + (isBomb ? 0 : ViewUtils.formatThousands(Math.round(betAmount * MULTIPLIERS[selectedIndex]))));
			spanString.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(AppleManager.this.activity, R.font.ttnorms_bold)), "Ваш выигрыш: ".length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			winLabel.setText(spanString);
		} else if (lost) {
			winLabel.setVisibility(View.INVISIBLE);
		}
		
		// No round in progress (reset or all rows passed)
		if (selectedIndex == -1 || selectedIndex == 10) {
			betInput.setEnabled(true);
			betInput.setFocusable(true);
			betInput.setFocusableInTouchMode(true);
			
			startBackground.clearAnimation();
			if (betAmount >= 1000) {
				startBackground.animate().alpha(1.0f).setDuration(150).start();
				startButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						startBet(betAmount);
					}
				});
			} else {
				startBackground.animate().alpha(0.12f).setDuration(150).start();
				startButton.setOnClickListener(null);
			}
			
			stopBackground.clearAnimation();
			stopBackground.animate().alpha(0.12f).setDuration(150).start();
			stopButton.setOnClickListener(null);
		} else {
			// During a round, the bet is locked and the keyboard hidden, and only stop is
			// clickable.
			betInput.setEnabled(false);
			betInput.setFocusable(false);
			betInput.setFocusableInTouchMode(false);
			hideKeyboard();
			
			startBackground.clearAnimation();
			startBackground.animate().alpha(0.12f).setDuration(150).start();
			startButton.setOnClickListener(null);
			
			stopBackground.clearAnimation();
			stopBackground.animate().alpha(1.0f).setDuration(150).start();
			stopButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					stopBet();
				}
			});
		}
		
		// Update rows
		for (int i = 0; i < 10; ++i) {
			rows[i].container.clearAnimation();
			(i < selectedIndex && !isBomb ? rows[i].container.animate().alpha(0.25f) : rows[i].container.animate().alpha(1.0f)).setDuration(150).start();
			
			rows[i].selectedMarker.clearAnimation();
			(i == selectedIndex && !isBomb ? rows[i].selectedMarker.animate().alpha(1.0f) : rows[i].selectedMarker.animate().alpha(0.0f)).setDuration(150).start();
			
			for (int j = 0; j < 5; ++j) {
				// Sets on click listener ONLY for selectable row
				if (i == selectedIndex && !isBomb) {
					// Copies are needed because the anonymous listener can only capture
					// effectively final locals, and i and j change.
					int finalI = i;
					int finalJ = j;
					
					rows[i].cells[j].layout.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							selectApple(finalI, finalJ);
						}
					});
				} else {
					rows[i].cells[j].layout.setOnClickListener(null);
				}
				
				// Resets every cell to the default background and yellow apple image, clearing a
				// previous round's reveals.
				if (lost) {
					rows[i].cells[j].background.setImageResource(R.drawable.casino_item_bg);
					rows[i].cells[j].icon.setImageResource(R.drawable.ic_casino_apple_yellow);
				}
			}
		}
	}
	
	/**
	 * Resets current rows and bet amount and shows Apple Picker UI
	 */
	public void resetAndShow()
	{
		// Views are used only if refresh left a container attached; updateState with lost=true
		// then clears the previous round and returns to idle.
		super.refresh();
		
		if (isAttached()) {
			ViewUtils.show(container, true);
			updateState(-1, false, true);
		}
	}
	
	public void startRound()
	{
		// lost=true wipes the old reveals before row 0 becomes selectable.
		updateState(0, false, true);
	}
	
	public void clearSelection()
	{
		// lost=false keeps the revealed cells and the win label while returning the controls to
		// idle.
		updateState(-1, false, false);
	}
	
	/**
	 * Holds the views of one row, with five cell holders filled in onCreateView.
	 */
	private static class AppleRow
	{
		FrameLayout container;
		ImageView selectedMarker;
		TextView rowLabel;
		AppleCell[] cells = new AppleCell[5];
		
		private static class AppleCell
		{
			FrameLayout layout;
			ImageView background;
			ImageView icon;
		}
	}
}
