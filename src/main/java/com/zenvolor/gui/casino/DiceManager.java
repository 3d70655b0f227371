/*
 * Runs a dice-game overlay on top of the activity's front UI layout. onCreateView inflates the
 * layout, binds every widget into a DiceViews holder, and wires each button to encode the shared
 * input text as windows-1251 and pass a page/option pair to the native diceResponse. The public
 * update methods (chat, gamer list, game state, bet screen) change those widgets and do nothing
 * while views is null. hide clears views and resume shows the container. The views holder,
 * inputText, remainingSeconds and the main-looper countdown handler are shared by the listeners
 * and the update methods, which touch widgets directly and so follow Android's rule of running on
 * the main thread.
 */
package com.zenvolor.gui.casino;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import ru.bravovex.crimemobile.R;

import dice.ChatListAdapter;
import dice.ChatMessage;
import dice.GamerEntry;
import dice.GamerListAdapter;

import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

public class DiceManager extends FadingOverlay
{
	public DiceManager(final NvEventQueueActivity activity)
	{
		super(activity);
	}

	// Sends the pressed action together with the current input text to the native side
	public native void diceResponse(final int pageId, final int option, final byte[] str);

	/**
	 * views is cleared first so every update method becomes a no-op, and the next pending timer
	 * tick returns without reposting, which ends the countdown chain. Only then is the container
	 * hidden and the overlay dismissed.
	 */
	public void hide()
	{
		views = null;

		ViewUtils.hide(container, true);
		super.dismiss();
	}

	/**
	 * The container is shown only if the overlay is still attached after refresh. Otherwise it
	 * keeps the GONE visibility set at the end of onCreateView.
	 */
	public void resume()
	{
		super.refresh();

		if (this.isAttached())
		{
			ViewUtils.show(container, true);
		}
	}

	/**
	 * Holds every widget found in onCreateView. All fields stay null until then, and each creation
	 * builds a new holder, so listeners capture that inflation's widgets.
	 */
	public static class DiceViews
	{
		AppCompatImageView exitButton = null;

		TextView turnTitle = null;
		TextView gamerTurn = null;
		AppCompatImageView clockIcon = null;
		TextView timer = null;

		AppCompatImageView leftDice = null;
		AppCompatImageView rightDice = null;

		TextView currentBetHeader = null;
		TextView currentBet = null;
		TextView sumOfBetHeader = null;
		TextView sumOfBet = null;

		ConstraintLayout betWhiteButton = null;
		TextView makeBidText = null;

		RecyclerView gamerRecycler = null;
		GamerListAdapter gamerAdapter = null;

		RecyclerView chatRecycler = null;
		ChatListAdapter chatAdapter = null;

		AppCompatImageView sendButton = null;

		ConstraintLayout chatInputContainer = null;
		EditText enterMessage = null;

		ConstraintLayout diceBetScreen = null;

		ConstraintLayout bet50kButton = null;
		ConstraintLayout bet100kButton = null;
		ConstraintLayout bet500kButton = null;
		ConstraintLayout bet1kkButton = null;

		EditText enterBet = null;
		ConstraintLayout betButton = null;
	}

	/**
	 * Backing lists handed to the two adapters, each cleared in onCreateView before its adapter is
	 * built, so a new session starts empty.
	 */
	private final ArrayList<GamerEntry> gamers = new ArrayList<>();
	private final ArrayList<ChatMessage> chatMessages = new ArrayList<>();

	/**
	 * Seconds left on the turn timer. State 0 sets it and each tick lowers it by one, all on the
	 * main looper through countdown.
	 */
	private int remainingSeconds;
	private final Handler countdown = new Handler(Looper.getMainLooper());

	/**
	 * One buffer shared by the chat field and the bet field, so the field edited last decides what
	 * every button sends. For example, typing a chat message and then pressing a preset bet button
	 * sends that chat text.
	 */
	private String inputText = "";

	public DiceViews views = null;

	/**
	 * Appends the message and redraws the whole list; the message is dropped while views is null.
	 */
	public void addChatMessage(final String userName, final String message)
	{
		if (views != null)
		{
			final ChatMessage msg = new ChatMessage(userName, message);

			views.chatAdapter.items.add(msg);
			views.chatAdapter.notifyDataSetChanged();
		}
	}

	public void addGamer(final String text1, final int id, final boolean isGreen, final String text2)
	{
		if (views != null)
		{
			final GamerEntry entry = new GamerEntry(text1, id, isGreen, text2);

			views.gamerAdapter.items.add(entry);
			views.gamerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces every entry whose name equals username, not just the first, and notifies only that
	 * row. An empty username never matches, because entries with empty names are skipped.
	 */
	public void updateGamer(final String username, final int id, final boolean isGreen, final String text2)
	{
		if (views != null)
		{
			final List<GamerEntry> list = views.gamerAdapter.items;

			for (int i = 0; i < list.size(); i++)
			{
				final GamerEntry e = list.get(i);

				if (!e.name.isEmpty() && e.name.equals(username))
				{
					final GamerEntry entry = new GamerEntry(username, id, isGreen, text2);

					list.set(i, entry);
					views.gamerAdapter.notifyItemChanged(i);
				}
			}
		}
	}

	/**
	 * Matches by name with the same empty-name rule as updateGamer and removes the matched entry
	 * by object, then redraws the whole list.
	 */
	public void removeGamer(final String text1)
	{
		if (views != null)
		{
			final List<GamerEntry> list = views.gamerAdapter.items;

			for (int i = 0; i < list.size(); i++)
			{
				final GamerEntry e = list.get(i);

				if (!e.name.isEmpty() && e.name.equals(text1))
				{
					views.gamerAdapter.items.remove(e);
					views.gamerAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * State 0 shows the turn, timer and bet widgets with the given texts and restarts the
	 * countdown. State 1 hides them but still sets the bid text below the switch. State 2 hides
	 * them and returns without touching the bid text. Any other value changes nothing. Every
	 * handled state leaves both dice images invisible.
	 */
	public void updateGameState(final int gameState, final String gamer, final int timer, final String currentBet, final String sumOfBet, final String makeBid)
	{
		if (views != null)
		{
			switch (gameState)
			{
				case 0:
				{
					views.turnTitle.setVisibility(View.VISIBLE);
					views.gamerTurn.setText(gamer); views.gamerTurn.setVisibility(View.VISIBLE);
					views.clockIcon.setVisibility(View.VISIBLE);
					views.timer.setText(ViewUtils.formatDuration(timer)); views.timer.setVisibility(View.VISIBLE);

					remainingSeconds = timer;
					// One countdown at a time: the one an earlier update started ends here.
					countdown.removeCallbacksAndMessages(null);
					// tickTimer runs at once, so the shown value drops straight away. With timer =
					// 30 the text is first set from 30, then the immediate tick lowers
					// remainingSeconds to 29 and shows that, and later ticks show 28, 27 and so
					// on, one per second.
					this.tickTimer();

					views.leftDice.setVisibility(View.INVISIBLE);
					views.rightDice.setVisibility(View.INVISIBLE);
					views.currentBetHeader.setVisibility(View.VISIBLE);
					views.currentBet.setText(currentBet); views.currentBet.setVisibility(View.VISIBLE);
					views.sumOfBetHeader.setVisibility(View.VISIBLE);
					views.sumOfBet.setText(sumOfBet); views.sumOfBet.setVisibility(View.VISIBLE);
				}
				break;

				case 1:
				{
					views.turnTitle.setVisibility(View.INVISIBLE);
					views.gamerTurn.setVisibility(View.INVISIBLE);
					views.clockIcon.setVisibility(View.INVISIBLE);
					views.timer.setVisibility(View.INVISIBLE);
					views.leftDice.setVisibility(View.INVISIBLE);
					views.rightDice.setVisibility(View.INVISIBLE);
					views.currentBetHeader.setVisibility(View.INVISIBLE);
					views.currentBet.setVisibility(View.INVISIBLE);
					views.sumOfBetHeader.setVisibility(View.INVISIBLE);
					views.sumOfBet.setVisibility(View.INVISIBLE);
				}
				break;

				case 2:
				{
					views.turnTitle.setVisibility(View.INVISIBLE);
					views.gamerTurn.setVisibility(View.INVISIBLE);
					views.clockIcon.setVisibility(View.INVISIBLE);
					views.timer.setVisibility(View.INVISIBLE);
					views.leftDice.setVisibility(View.INVISIBLE);
					views.rightDice.setVisibility(View.INVISIBLE);
					views.currentBetHeader.setVisibility(View.INVISIBLE);
					views.currentBet.setVisibility(View.INVISIBLE);
					views.sumOfBetHeader.setVisibility(View.INVISIBLE);
					views.sumOfBet.setVisibility(View.INVISIBLE);
				}
				return;

				default:
					return;
			}

			// Reached only from states 0 and 1.
			views.makeBidText.setText(makeBid);
		}
	}

	// Counts the turn timer down once per second while it is shown
	private void tickTimer()
	{
		// The chain stops when the overlay is detached, after hide has nulled views, or once state
		// 1 or 2 has hidden the timer. A later state 0 starts a new chain.
		if (!this.isAttached() || views == null || views.timer.getVisibility() != View.VISIBLE)
		{
			return;
		}

		final TextView timer = views.timer;
		final int newValue = --remainingSeconds;

		try
		{
			timer.setText(ViewUtils.formatDuration(newValue));
		}
		catch (NumberFormatException e)
		{
			timer.setText("00:00");
		}

		// Posting on the countdown handler lets state 0 cancel this pending tick with
		// removeCallbacksAndMessages before starting a new one.
		countdown.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				tickTimer();
			}
		}, 1000);
	}

	/**
	 * Showing the screen clears the bet field. That clear fires the field's watcher with a
	 * zero-length text, which sets inputText to "" and restores the hint. Hiding uses GONE, so the
	 * screen takes no layout space, and inputText is left as it was.
	 */
	public void setBetScreenVisible(boolean visible)
	{
		if (views != null)
		{
			if (visible)
			{
				views.enterBet.setHint("Сумма ставки");
				views.enterBet.setText("");
				views.diceBetScreen.setVisibility(View.VISIBLE);
			}
			else
			{
				views.diceBetScreen.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCreateView()
	{
		// Guards against inflating and adding a second container while the overlay is already
		// attached.
		if (this.isAttached())
		{
			return;
		}

		// The local variable shadows the field, so every listener below captures this exact holder
		// even after hide nulls the field.
		final DiceViews views = this.views = new DiceViews();

		final LayoutInflater vi = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = (ViewGroup) vi.inflate(R.layout.dice_game, null);

		NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The cast requires the front UI layout to hand out FrameLayout.LayoutParams; any other
		// params type throws ClassCastException here.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		container.setLayoutParams(layoutParams);

		final View root = container;

		views.exitButton = root.findViewById(R.id.exit_button);
		views.exitButton.setOnTouchListener(new PressScaleTouchListener(this.activity, views.exitButton));
		// The exit button sends page 0, option 0 with the current inputText. If encoding fails,
		// the trace is printed and nothing is sent.
		views.exitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					final byte[] str = inputText.getBytes("windows-1251");
					diceResponse(0, 0, str);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		});

		views.turnTitle = root.findViewById(R.id.turn_title);

		views.gamerTurn = root.findViewById(R.id.gamer_turn);

		views.clockIcon = root.findViewById(R.id.clock_icon);

		views.timer = root.findViewById(R.id.timer);

		views.leftDice = root.findViewById(R.id.left_dice);
		views.rightDice = root.findViewById(R.id.right_dice);

		views.currentBetHeader = root.findViewById(R.id.current_bet_header);

		views.currentBet = root.findViewById(R.id.current_bet);

		views.sumOfBetHeader = root.findViewById(R.id.sum_of_bet_header);

		views.sumOfBet = root.findViewById(R.id.sum_of_bet);

		views.betWhiteButton = root.findViewById(R.id.bet_white_button);
		views.betWhiteButton.setOnTouchListener(new PressScaleTouchListener(this.activity, views.betWhiteButton));
		// This button sends page 1, option 0.
		views.betWhiteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					final byte[] str = inputText.getBytes("windows-1251");
					diceResponse(1, 0, str);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		});

		views.makeBidText = root.findViewById(R.id.make_bid_text);

		views.gamerRecycler = root.findViewById(R.id.gamer_recycler);
		{
			RecyclerView recycler = views.gamerRecycler;
			LinearLayoutManager lytManager = new LinearLayoutManager(this.activity);
			lytManager.setOrientation(RecyclerView.VERTICAL);
			recycler.setLayoutManager(lytManager);
			// The list is cleared before the adapter is created so entries from an earlier
			// inflation are not shown again.
			gamers.clear();
			recycler.setAdapter(views.gamerAdapter = new GamerListAdapter(gamers, this.activity));
		}

		views.chatRecycler = root.findViewById(R.id.chat_recycler);
		{
			RecyclerView recycler = views.chatRecycler;
			LinearLayoutManager lytManager = new LinearLayoutManager(this.activity);
			lytManager.setOrientation(RecyclerView.VERTICAL);
			recycler.setLayoutManager(lytManager);
			chatMessages.clear();
			recycler.setAdapter(views.chatAdapter = new ChatListAdapter(chatMessages, this.activity));
		}

		views.sendButton = root.findViewById(R.id.send_button);
		views.sendButton.setOnTouchListener(new PressScaleTouchListener(this.activity, views.sendButton));
		// The send button puts the chat hint back and sends page 2, option 0. The field's text is
		// not cleared here, so inputText keeps the sent message.
		views.sendButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					views.enterMessage.setHint("Введите сообщение");
					final byte[] str = inputText.getBytes("windows-1251");
					diceResponse(2, 0, str);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		});

		views.chatInputContainer = root.findViewById(R.id.chat_input_text_container);

		views.enterMessage = root.findViewById(R.id.enter_message);
		views.enterMessage.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Edits that bring the text to 128 characters or more are ignored, so inputText
				// keeps the last value under the limit. For example, pasting a 130-character
				// message leaves the earlier, shorter text in inputText.
				if (s.toString().length() < 128)
				{
					views.enterMessage.setHint(s.toString().length() > 0 ? "" : "Введите сообщение");
					inputText = s.toString();
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		views.diceBetScreen = root.findViewById(R.id.dice_bet_screen);

		// The four preset buttons all send page 3, with options 1 to 4 for the 50k, 100k, 500k and
		// 1kk buttons in that order. Each also sends whatever inputText holds.
		views.bet50kButton = root.findViewById(R.id.bet_50k_button);
		views.bet50kButton.setOnTouchListener(new PressScaleTouchListener(this.activity, views.bet50kButton));
		views.bet50kButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					final byte[] str = inputText.getBytes("windows-1251");
					diceResponse(3, 1, str);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		});

		views.bet100kButton = root.findViewById(R.id.bet_100k_button);
		views.bet100kButton.setOnTouchListener(new PressScaleTouchListener(this.activity, views.bet100kButton));
		views.bet100kButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					final byte[] str = inputText.getBytes("windows-1251");
					diceResponse(3, 2, str);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		});

		views.bet500kButton = root.findViewById(R.id.bet_500k_button);
		views.bet500kButton.setOnTouchListener(new PressScaleTouchListener(this.activity, views.bet500kButton));
		views.bet500kButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					final byte[] str = inputText.getBytes("windows-1251");
					diceResponse(3, 3, str);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		});

		views.bet1kkButton = root.findViewById(R.id.bet_1kk_button);
		views.bet1kkButton.setOnTouchListener(new PressScaleTouchListener(this.activity, views.bet1kkButton));
		views.bet1kkButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					final byte[] str = inputText.getBytes("windows-1251");
					diceResponse(3, 4, str);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		});

		views.enterBet = root.findViewById(R.id.enter_bet);
		views.enterBet.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The same 128-character limit applies to the bet field, and its text goes into
				// the same shared inputText.
				if (s.toString().length() < 128)
				{
					views.enterBet.setHint(s.toString().length() > 0 ? "" : "Сумма ставки");
					inputText = s.toString();
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		views.betButton = root.findViewById(R.id.bet_button);
		views.betButton.setOnTouchListener(new PressScaleTouchListener(this.activity, views.betButton));
		// The bet button restores the bet hint and sends page 4, option 0 with the typed amount
		// taken from inputText.
		views.betButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					views.enterBet.setHint("Сумма ставки");
					final byte[] str = inputText.getBytes("windows-1251");
					diceResponse(4, 0, str);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
		});

		// The container starts hidden, and resume makes it visible once the overlay is attached.
		container.setVisibility(View.GONE);
	}
}
