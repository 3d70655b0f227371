/*
 * Drives a forty-cell roulette board overlay. The player picks a bet mode (single number, color or
 * row), taps a cell or row label and types an amount, and the start button passes amount, mode and
 * selection to native startBet. Nearly every change goes through refresh2, which rebuilds the bet
 * text, the start button state and every cell's highlight and click handler from the shared fields
 * betType, selectedNumber, betAmount and inputLocked. A spin call locks input, lights random cells
 * for about 5.5 seconds, settles on the given number and reveals the win amount. onCreateView must
 * build the views before show, spin or refresh2 touch them.
 */
package com.zenvolor.gui.casino;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.overlay.FadingOverlay;
import app.ui.CustomTypefaceSpan;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.Random;

import anim.SpinState;

import ru.bravovex.crimemobile.R;

import androidx.core.content.res.ResourcesCompat;

public class RouletteManager extends FadingOverlay
{
	/**
	 * One board row holds its label, which becomes a tap target in row mode, and ten cells. Cell j
	 * of row i stands for number i * 10 + j, which is how spin and refresh2 map numbers back to
	 * views.
	 */
	private static class RouletteRow
	{
		private static class RouletteCell
		{
			FrameLayout button;
			ImageView background;
		}
		
		LinearLayout rowLayout;
		TextView rowLabel;
		
		RouletteCell[] cells = new RouletteCell[10];
	}
	

    // 0 - black, 1 - red, 2 - green
	static final int[] numberColors = new int[40];
	
	/**
	 * Numbers 0 and 39 are the only green entries, so a color bet on either one wins on both of
	 * them and on nothing else.
	 */
	static
	{
		numberColors[0] = 2;
		numberColors[1] = 0;
		numberColors[2] = 1;
		numberColors[3] = 1;
		numberColors[4] = 0;
		numberColors[5] = 1;
		numberColors[6] = 0;
		numberColors[7] = 0;
		numberColors[8] = 1;
		numberColors[9] = 1;
		
		numberColors[10] = 1;
		numberColors[11] = 0;
		numberColors[12] = 1;
		numberColors[13] = 0;
		numberColors[14] = 1;
		numberColors[15] = 0;
		numberColors[16] = 1;
		numberColors[17] = 0;
		numberColors[18] = 0;
		numberColors[19] = 0;
		
		numberColors[20] = 0;
		numberColors[21] = 1;
		numberColors[22] = 0;
		numberColors[23] = 1;
		numberColors[24] = 0;
		numberColors[25] = 1;
		numberColors[26] = 0;
		numberColors[27] = 0;
		numberColors[28] = 1;
		numberColors[29] = 1;
		
		numberColors[30] = 1;
		numberColors[31] = 0;
		numberColors[32] = 1;
		numberColors[33] = 1;
		numberColors[34] = 0;
		numberColors[35] = 1;
		numberColors[36] = 0;
		numberColors[37] = 1;
		numberColors[38] = 0;
		numberColors[39] = 2;
	}
	
	// 0-3
	static final int[] numberRows = new int[40];
	
	/**
	 * Every entry equals number / 10, which matches the row that holds the number's cell. Row bets
	 * and the one-based row label both follow from this table.
	 */
	static
	{
		numberRows[0] = 0;
		numberRows[1] = 0;
		numberRows[2] = 0;
		numberRows[3] = 0;
		numberRows[4] = 0;
		numberRows[5] = 0;
		numberRows[6] = 0;
		numberRows[7] = 0;
		numberRows[8] = 0;
		numberRows[9] = 0;
		
		numberRows[10] = 1;
		numberRows[11] = 1;
		numberRows[12] = 1;
		numberRows[13] = 1;
		numberRows[14] = 1;
		numberRows[15] = 1;
		numberRows[16] = 1;
		numberRows[17] = 1;
		numberRows[18] = 1;
		numberRows[19] = 1;
		
		numberRows[20] = 2;
		numberRows[21] = 2;
		numberRows[22] = 2;
		numberRows[23] = 2;
		numberRows[24] = 2;
		numberRows[25] = 2;
		numberRows[26] = 2;
		numberRows[27] = 2;
		numberRows[28] = 2;
		numberRows[29] = 2;
		
		numberRows[30] = 3;
		numberRows[31] = 3;
		numberRows[32] = 3;
		numberRows[33] = 3;
		numberRows[34] = 3;
		numberRows[35] = 3;
		numberRows[36] = 3;
		numberRows[37] = 3;
		numberRows[38] = 3;
		numberRows[39] = 3;
	}

	private ImageView startBackground;
	
	private FrameLayout numberButton;
	private FrameLayout colorButton;
	private FrameLayout rowButton;
	private FrameLayout startButton;

	private EditText betInput;
	
	private TextView betText;
	private TextView winText;
	private ValueAnimator spinAnimator;
	/**
	 * Last amount parsed from betInput by updateBetText; it stays 0 for empty, negative or
	 * unparsable text.
	 */
	private int betAmount = 0;
			
	private final RouletteRow[] rows = new RouletteRow[4];
	
	// -1 - nothing selected
	private int selectedNumber = -1;
	/**
	 * Bet mode: -1 none, 0 single number, 1 color, 2 row. selectedNumber is read through this
	 * mode, so one selection can mean a number, a color or a whole row.
	 */
	private int betType = -1;
	
	/**
	 * True while a spin runs. Click handlers check it at click time, and refresh2 uses it to dim
	 * all cells and drop the row label handlers.
	 */
	private boolean inputLocked = false;
	
	public final Random random = new Random();

	/**
	 * Hides the keyboard only when some view has focus, because that view's window token is
	 * needed.
	 */
	private void hideKeyboard()
	{
		if (activity.getCurrentFocus() != null)
		{
			InputMethodManager i = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			i.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	public RouletteManager(NvEventQueueActivity activity)
	{
		super(activity);
	}

	/**
	 * Worked case: selectedNumber 2 with betType 1 wins for 3, because both entries in
	 * numberColors are 1. With betType 2 the same selection wins for every number from 0 to 9.
	 */
	public boolean isWinningNumber(int number)
	{
		// Nothing to match without a bet type and a selection
		if (betType == -1 || selectedNumber == -1)
			return false;

		// Single number
		if (betType == 0 && selectedNumber == number)
			return true;
		
		// Colors
		if (betType == 1 && numberColors[selectedNumber] == numberColors[number])
			return true;
		
		// Rows
		if (betType == 2 && numberRows[selectedNumber] == numberRows[number])
			return true;
		
		return false;
	}
	
	@Override
	public void onCreateView()
	{
		// Building a second time would add another copy of the layout to the front UI layer.
		if (isAttached())
			return;

		LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = (ViewGroup)inflater.inflate(R.layout.casino_roulette, null);

		NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

		// addView with -1, -1 gave match-parent params; they are then narrowed to a fixed width
		// and centered.
		final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();

		layoutParams.width = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._347sdp);
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		layoutParams.gravity = Gravity.CENTER;

		container.setLayoutParams(layoutParams);

		container.setZ(LayoutSizes.buttonTextSize);
		
		betText = container.findViewById(R.id.roulette_bet);
		winText = container.findViewById(R.id.roulette_win);
		
		ImageView close = container.findViewById(R.id.roulette_close);
		
		for (int i = 0; i < 4; i++)
		{
			rows[i] = new RouletteRow();
			
			// Row and cell views are found by composed resource names, so the layout must define
			// roulette_row_0 to roulette_row_3, each holding roulette_row_num_0 to
			// roulette_row_num_9. A missing id would fail here.
			rows[i].rowLayout = container.findViewById(activity.getResources().getIdentifier("roulette_row_" + i, "id", activity.getPackageName()));
			rows[i].rowLabel = (TextView)rows[i].rowLayout.findViewById(R.id.roulette_row_text);
			
			for (int j = 0; j < 10; j++)
			{
				rows[i].cells[j] = new RouletteRow.RouletteCell();

				rows[i].cells[j].button = (FrameLayout)rows[i].rowLayout.findViewById(activity.getResources().getIdentifier("roulette_row_num_" + j, "id", activity.getPackageName()));
				rows[i].cells[j].button.setOnTouchListener(new PressScaleTouchListener(activity, rows[i].cells[j].button));
				rows[i].cells[j].background = (ImageView)rows[i].cells[j].button.findViewById(R.id.roulette_row_num_bg);
			}
		}
		
		numberButton = container.findViewById(R.id.btn_number);
		colorButton = container.findViewById(R.id.btn_color);
		rowButton = container.findViewById(R.id.btn_row);

		betInput = container.findViewById(R.id.roulette_input);
		startButton = container.findViewById(R.id.roulette_start);
		startBackground = container.findViewById(R.id.roulette_start_bg);
		
		betInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// While a spin keeps the field disabled, edits do not trigger a refresh.
				if (betInput.isEnabled())
					refresh2();
			}
		});

		startButton.setOnTouchListener(new PressScaleTouchListener(activity, startButton));
		numberButton.setOnTouchListener(new PressScaleTouchListener(activity, numberButton));
		colorButton.setOnTouchListener(new PressScaleTouchListener(activity, colorButton));
		rowButton.setOnTouchListener(new PressScaleTouchListener(activity, rowButton));
		close.setOnTouchListener(new PressScaleTouchListener(activity, close));

		close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view){
				// The native close runs before the local hide.
				close();
				hide();
			}
		});
		
		// Every new view starts with no mode, no selection, unlocked input and a zero amount, and
		// stays hidden until show.
		betType = -1;
		selectedNumber = -1;
		inputLocked = false;
		betAmount = 0;
		
		container.setVisibility(View.GONE);
	}
	
	public native void close();
	
	@Override
	public void destroyView()
	{
		// Listeners are removed before cancel because cancelling a running animator also delivers
		// onAnimationEnd. That handler would otherwise write the win text into views being torn
		// down.
		super.destroyView();
		
		if(spinAnimator != null)
		{
			spinAnimator.removeAllListeners();
			spinAnimator.removeAllUpdateListeners();
			spinAnimator.cancel();
			spinAnimator = null;
		}
	}
	
	public void hide()
	{
		ViewUtils.hide(container, true);
		
		super.dismiss();
	}
	
	/**
	 * Locking also turns off focus and hides the keyboard so the amount cannot change during a
	 * spin; unlocking restores all three flags.
	 */
	public void setInputLocked(boolean locked)
	{
		this.inputLocked = locked;
		
		if(inputLocked)
		{
			betInput.setEnabled(false);
			betInput.setFocusable(false);
			betInput.setFocusableInTouchMode(false);
			
			hideKeyboard();
		}
		else
		{
			betInput.setEnabled(true);
			betInput.setFocusable(true);
			betInput.setFocusableInTouchMode(true);
		}
	}
	
	/**
	 * The active mode's button goes to full opacity and loses its click handler. The other two
	 * fade to 0.4 and switch mode on click while unlocked. selectedNumber is kept, so switching
	 * from number to color turns the same cell into a color bet. Passing -1 dims all three
	 * buttons.
	 */
	public void setBetType(final int newType)
	{
		final float disabledAlpha = 0.4f;
		final long transitionDuration = 150;
		
		ViewPropertyAnimator numberAnimator = numberButton.animate();

		if (newType == 0)
		{
			numberAnimator.alpha(1.0f).setDuration(transitionDuration).start();
			numberButton.setOnClickListener(null);
		}
		else
		{
			numberAnimator.alpha(disabledAlpha).setDuration(transitionDuration).start();
			numberButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (!inputLocked)
						setBetType(0);
				}
			});
		}
		
		if(newType == 1)
		{
			colorButton.animate().alpha(1.0f).setDuration(transitionDuration).start();
			colorButton.setOnClickListener(null);
		}
		else
		{
			colorButton.animate().alpha(disabledAlpha).setDuration(transitionDuration).start();
			colorButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v){
					if(!inputLocked) {
						setBetType(1);
					}
				}
			});
		}
		
		if (newType == 2)
		{
			rowButton.animate().alpha(1.0f).setDuration(transitionDuration).start();
			rowButton.setOnClickListener(null);
		}
		else
		{
			rowButton.animate().alpha(disabledAlpha).setDuration(transitionDuration).start();
			rowButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (!inputLocked)
						setBetType(2);
				}
			});
		}
		
		// The field is set before refresh2 so the highlights follow the new mode.
		betType = newType;
		refresh2();
	}
	
	public void show()
	{
		// If the overlay is still not attached after the refresh, there are no views to show.
		super.refresh();

		if (!isAttached())
			return;

		ViewUtils.show(container, true);
		
		// Clears any mode left from the previous session and unlocks input for a fresh round.
		setBetType(-1);
		setInputLocked(false);
	}

	/**
	 * number must be 0 to 39, because it indexes rows by number / 10 and number % 10;
	 * finalWinAmount is only displayed.
	 */
	public void spin(final int number, final int finalWinAmount)
	{
		// Lock the screen so user can't use the buttons meanwhile
		setInputLocked(true);

		// Disable current selection, if any
		refresh2();
		
			// Listeners come off before cancel so an earlier spin's end handler cannot run and
			// reveal its result over this one.
			if(spinAnimator != null)
			{
				spinAnimator.removeAllListeners();
				spinAnimator.removeAllUpdateListeners();
				spinAnimator.cancel();
			}
			
			final SpinState current = new SpinState();
			current.index = -1;
			
			final SpinState lastTick = new SpinState();

			// The animated value runs linearly from 0 to 6000 over 6000 ms, so it reads roughly as
			// elapsed milliseconds.
			ValueAnimator animator = spinAnimator = ValueAnimator.ofInt(0, 6000);
			
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
			{
				@Override
				public void onAnimationUpdate(ValueAnimator animation)
				{
					int total = (int)animation.getAnimatedValue();
					
					// A new cell is lit only when at least 150 units have passed since the last
					// step. This gives about one step per 150 ms whatever the frame rate.
					if (total - lastTick.index >= 150)
					{
						lastTick.index = total;
						
						// Fade out the previously highlighted cell
						if (current.index != -1)
						{
							int currentRow = current.index / 10;
							int currentCell = current.index % 10;
							
							rows[currentRow].cells[currentCell].background.clearAnimation();
							rows[currentRow].cells[currentCell].background.animate().alpha(0.25f).setDuration(150).start();
						}
						
						// Before 5500 a random cell from 0 to 39 is lit. From 5500 on, every step
						// lights the target, so the last half second holds on number.
						current.index = total < 5500 ? random.nextInt(40) : number;
						
						int newRow = current.index / 10;
						int newCell = current.index % 10;
						
						rows[newRow].cells[newCell].background.clearAnimation();
						rows[newRow].cells[newCell].background.animate().alpha(1f).setDuration(150).start();
					}
				}
			});
			
			animator.addListener(new Animator.AnimatorListener()
			{
				@Override
				public void onAnimationStart(Animator animation)
				{
				}
				
				@Override
				public void onAnimationRepeat(Animator animation)
				{
				}
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					// The final cell is set to number once more, so the board ends on it even if
					// the last tick came before 5500.
					if (current.index != -1)
					{
						int currentRow = current.index / 10;
						int currentCell = current.index % 10;
						
						rows[currentRow].cells[currentCell].background.clearAnimation();
						rows[currentRow].cells[currentCell].background.animate().alpha(0.25f).setDuration(150).start();
					}					
					
					current.index = number;
					
					int newRow = current.index / 10;
					int newCell = current.index % 10;
					
					rows[newRow].cells[newCell].background.clearAnimation();
					rows[newRow].cells[newCell].background.animate().alpha(1f).setDuration(150).start();
					
					winText.setVisibility(View.VISIBLE);

					SpannableString newText = new SpannableString("Ваш выигрыш: " + ViewUtils.formatThousands(finalWinAmount));
					CustomTypefaceSpan span = new CustomTypefaceSpan(ResourcesCompat.getFont(activity, R.font.ttnorms_bold));
					// Offset 13 is the length of the "Ваш выигрыш: " prefix, so the bold font
					// covers only the amount. Changing the prefix means changing this offset.
					newText.setSpan(span, 13, newText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					winText.setText(newText);
					
					// Unlocking re-enables input but does not call refresh2, so the landed cell
					// stays lit until the next refresh.
					setInputLocked(false);
				}
				
				@Override
				public void onAnimationCancel(Animator animation)
				{
				}
			});
			
			animator.setInterpolator(new LinearInterpolator());
			animator.setDuration(6000);
			animator.start();
	}
	
	/**
	 * Parses the whole field as an int. Empty text, non-digits and values beyond int range all
	 * throw and become 0, and negatives are clamped to 0.
	 */
	public void updateBetText()
	{
		try
		{
			betAmount = Integer.parseInt(betInput.getText().toString());
			
			if(betAmount < 0)
				betAmount = 0;
		}
		catch(NumberFormatException e)
		{
			betAmount = 0;
		}
		
		// Reset the win notification
		winText.setVisibility(View.INVISIBLE);
		
		if(betAmount == 0)
		{
			betText.setVisibility(View.INVISIBLE);
		}
		else
		{
			betText.setVisibility(View.VISIBLE);

			SpannableString newText = new SpannableString("Сумма ставки: " + ViewUtils.formatThousands(betAmount));
			CustomTypefaceSpan span = new CustomTypefaceSpan(ResourcesCompat.getFont(activity, R.font.ttnorms_bold));
			// 14 is the length of "Сумма ставки: ", which keeps the bold span on the amount alone.
			newText.setSpan(span, 14, newText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The suffix names the bet. For example, betType 2 with selectedNumber 23 gives " (ряд
			// 3)", because numberRows[23] is 2 and the label is one-based.
			betText.setText(TextUtils.concat(newText, betType == 0 && selectedNumber != -1 ? String.format(" (число %d)", selectedNumber) :
							betType == 1 && selectedNumber != -1 ? String.format(" (цвет %s)", getColorName(selectedNumber)) :
							betType == 2 && selectedNumber != -1 ? String.format(" (ряд %d)", getRow(selectedNumber) + 1) : ""));
		}
	}

	/**
	 * Rebuilds the whole board from the fields. Each cell and row click sets selectedNumber and
	 * calls back here, so highlights and handlers are derived in one place.
	 */
	public void refresh2()
	{
		if (selectedNumber != -1)
		{
			// A first tap with no mode picks single-number mode. setBetType ends by calling
			// refresh2 again, now with betType 0, so the recursion stops after one level.
			if(betType == -1)
			{
				setBetType(0);
				return;
			}
		}

		// Update bet amount according to corresponding field's value
		updateBetText();

		// Update start button
		updateStartButton();

		// Update numbers for all cells
		for(int i = 0; i < 4; i++)
		{
			if(betType == 2 && !inputLocked)
			{
				rows[i].rowLabel.setOnTouchListener(new PressScaleTouchListener(activity, rows[i].rowLabel));

				final int row = i;

				rows[i].rowLabel.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v){
						if(!inputLocked) {
							// The row's first number stands for the row. isWinningNumber compares
							// rows, so all ten of its cells light.
							selectedNumber = row * 10;
							refresh2();
						}
					}
				});
			}
			else
			{
				rows[i].rowLabel.setOnTouchListener(null);
				rows[i].rowLabel.setOnClickListener(null);
			}

			for(int j = 0; j < 10; j++)
			{
				final int number = i * 10 + j;

				// A cell is lit when it would win under the current bet, so in color mode all
				// cells of the same color light at once.
				boolean isForRed = isWinningNumber(number);

				// Lit cells lose their click handler. While locked, every cell is dimmed but keeps
				// a handler that ignores taps.
				if (isForRed && !inputLocked)
				{
					rows[i].cells[j].background.clearAnimation();
					rows[i].cells[j].background.animate().alpha(1f).setDuration(150).start();

					rows[i].cells[j].button.setOnClickListener(null);
				}
				else
				{
					rows[i].cells[j].background.clearAnimation();
					rows[i].cells[j].background.animate().alpha(0.25f).setDuration(150).start();

					rows[i].cells[j].button.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v){
							if(!inputLocked) {
								selectedNumber = number;
								refresh2();
							}
						}
					});
				}
			}
		}
	}

	public void updateStartButton()
	{
		startBackground.clearAnimation();

		// The start button is live only with a mode, a selection, at least 1000 entered and no
		// spin running. Otherwise it is dimmed and has no handler.
		if (betType != -1 && selectedNumber != -1 && betAmount >= 1000 && !inputLocked)
		{
			startBackground.animate().alpha(1f).setDuration(150).start();

			startButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The fields are read when the button is tapped, not when the handler was
					// made.
					startBet(betAmount, betType, selectedNumber);
				}
			});
		}
		else
		{
			startBackground.animate().alpha(0.12f).setDuration(150).start();

			startButton.setOnClickListener(null);
		}
	}

	public native void startBet(int betAmount, int type, int value);
	
	public String getColorName(int number)
	{
		// -1 means nothing is selected and gets the fallback name, as does any color code other
		// than 0 to 2.
		if(number == -1)
			return "залупный";
		
		int color = numberColors[number];
		
		if(color == 0)
			return "чёрный";
		if(color == 1)
			return "красный";
		if(color == 2)
			return "зелёный";
		
		return "залупный";
	}
	
	/**
	 * Returns the zero-based row from numberRows, or -1 when nothing is selected; callers add 1
	 * for display.
	 */
	public int getRow(int number)
	{
		if(number == -1)
			return -1;
		
		return numberRows[number];
	}
}
