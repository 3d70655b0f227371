/*
 * Shows a full-screen auction lot overlay: a three-column grid of lot items, lot details with a
 * live countdown, and a bet-entry panel. onCreateView must run first, because it builds the views
 * and the adapter that the other methods use. Each button reports to native code through
 * SendResponse, and setBetMode switches between the plain view and the bet panel. setInfo fills in
 * the details and restarts a once-per-second countdown on the main-thread handler. hide empties
 * the list and drops the view holder, and resume brings the overlay back.
 */
package com.zenvolor.gui.container;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.CustomEditText;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import auction.BetAdapter;
import auction.LotItem;

public class ContainerManager extends FadingOverlay
{
	/**
	 * Assigned only in onCreateView; addItem uses it without a null check, so items can be added
	 * only after the view has been created.
	 */
	private BetAdapter adapter = null;
	private final ArrayList<LotItem> items = new ArrayList<>();

	/**
	 * Holds the views found in onCreateView; hide drops the whole holder, so every method that
	 * reads views checks the field for null first.
	 */
	public static class ContainerViews
	{
		RecyclerView list = null;
		AppCompatImageView exitButton = null;
		TextView description = null;

		TextView price = null;
		TextView timeLeftText = null;
		TextView lastBetName = null;
		TextView lastBetPrice = null;

		AppCompatImageView runButton = null;

		LinearLayout betBg = null;
		AppCompatImageView exitBetButton = null;
		AppCompatImageView setBetButton = null;
		TextView inputBetName = null;
		TextView inputBetPrice = null;
		LinearLayout inputBetBg = null;

		TextView inputBetTitle = null;

		CustomEditText inputForm = null;
		TextView inputTitle = null;

	}

	public ContainerViews views = null;

	public ContainerManager(NvEventQueueActivity activity)
	{
		super(activity);
	}

	@Override
	public void onCreateView()
	{
		// Returning early keeps a repeated call from adding a second container to the front
		// layout.
		if (isAttached())
			return;

		views = new ContainerViews();
		ContainerViews vi = views;

		final LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = (ViewGroup) inflater.inflate(R.layout.auction_current_container, null);

		// Both -1 values mean MATCH_PARENT; the cast below holds only while the front layout
		// produces FrameLayout.LayoutParams.
		NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
		params.width = -1;
		params.height = -1;
		container.setLayoutParams(params);
		container.setZ(LayoutSizes.subtitleTextSize);

		vi.list = container.findViewById(R.id.cc_rc_view);
		vi.list.setLayoutManager(new GridLayoutManager(activity, 3));
		vi.list.setDrawingCacheEnabled(true);
		vi.list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		adapter = new BetAdapter(items, activity);
		vi.list.setAdapter(adapter);

		vi.exitButton = container.findViewById(R.id.ac_general_exit);
		vi.exitButton.setOnTouchListener(new PressScaleTouchListener(activity, vi.exitButton));
		vi.exitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The first argument picks the action and the second carries its detail: exit
				// sends 0,0, run sends 1,0, leaving the bet panel sends 0,1, and placing a bet
				// sends 2 with the amount.
				SendResponse(0, 0);
			}
		});

		vi.description = container.findViewById(R.id.cc_item_description);
		vi.price = container.findViewById(R.id.cc_item_price);

		vi.timeLeftText = container.findViewById(R.id.cc_item_time_left_timer);
		vi.lastBetName = container.findViewById(R.id.cc_item_last_bet_name);
		vi.lastBetPrice = container.findViewById(R.id.cc_item_last_bet_price);

		vi.runButton = container.findViewById(R.id.ac_run);
		vi.runButton.setOnTouchListener(new PressScaleTouchListener(activity, vi.runButton));
		vi.runButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				SendResponse(1, 0);
			}
		});

		vi.betBg = container.findViewById(R.id.ac_bet_bg);
		vi.exitBetButton = container.findViewById(R.id.ac_exit_button);
		vi.exitBetButton.setOnTouchListener(new PressScaleTouchListener(activity, vi.exitBetButton));
		vi.exitBetButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				SendResponse(0, 1);
			}
		});

		vi.setBetButton = container.findViewById(R.id.ac_set_bet_button);
		vi.inputBetName = container.findViewById(R.id.cc_input_bet_name);
		vi.inputBetPrice = container.findViewById(R.id.cc_input_bet_price);
		vi.inputBetBg = container.findViewById(R.id.cc_input_bet_bg);

		vi.inputBetTitle = container.findViewById(R.id.cc_input_bet_tittle);
		vi.inputForm = container.findViewById(R.id.cc_input_form);
		vi.inputTitle = container.findViewById(R.id.cc_input_tittle);

		// Resetting the bet for each new view means placing a bet before any entry is confirmed
		// sends 0.
		bet = 0;
		// The overlay starts hidden; resume or other calls show it later.
		ViewUtils.hide(container, false);
	}

	public native void SendResponse(int _cef, int id);

	public void hide()
	{
		// The adapter list is emptied while the holder still exists, because views is nulled right
		// after.
		if(views != null)
		{
			BetAdapter adapter2 = null;
			if((adapter2 = (BetAdapter) views.list.getAdapter()) != null)
			{
				adapter2.items.clear();
				adapter2.notifyDataChanged();
			}
		}
		// With views null, tickTimer stops on its next run, and setInfo and setBetMode do nothing
		// until onCreateView runs again.
		views = null;

		ViewUtils.hide(container, true);
		super.dismiss();
	}

	public void resume()
	{
		super.refresh();
		// refresh runs first, and the container is shown only if the overlay ended up attached.
		if (isAttached())
			ViewUtils.show(container, true);
	}

	public void setBetMode(boolean b, String name, String price, String tittle)
	{
		if (views == null) return;
		int a = b ? View.VISIBLE : View.INVISIBLE;
		ContainerViews vi = views;
		if (b) {
			vi.betBg.setVisibility(View.VISIBLE);
			vi.exitBetButton.setVisibility(View.VISIBLE);
			vi.setBetButton.setVisibility(View.VISIBLE);

			// The listeners are set again each time bet mode opens; bet is read at click time, so
			// the click sends the last amount confirmed in the input field.
			vi.setBetButton.setOnTouchListener(new PressScaleTouchListener(activity, vi.setBetButton));
			vi.setBetButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					SendResponse(2, bet);
				}
			});

			vi.inputBetName.setVisibility(a);
			vi.inputBetName.setText(name);
			vi.inputBetPrice.setVisibility(a);
			vi.inputBetPrice.setText(price);
			vi.inputBetBg.setVisibility(a);
			vi.inputBetTitle.setVisibility(a);


			vi.inputForm.setVisibility(a);
			// Only titles longer than three characters replace the hint, so "Bid" keeps the
			// current one; a null title throws here.
			if (tittle.length() > 3)
				vi.inputForm.setHint(tittle);
			vi.inputForm.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
				{
					if (views == null) return false;
					CustomEditText text = views.inputForm;
					int nums;
					try
					{
						// On success the field shows the formatted number and bet takes the value,
						// so "15000" sets bet to 15000; text that is not a number or does not fit
						// in an int leaves both unchanged.
						nums = Integer.parseInt(text.getText().toString());
						text.setHint("");
						text.setText(ViewUtils.formatThousands(nums));
						bet = nums;
					}
					catch (NumberFormatException e)
					{
						;
					}
					// Returning false leaves the editor action unconsumed, so its default handling
					// still runs.
					return false;
				}
			});
			vi.inputTitle.setVisibility(a);
			// While the bet panel is open the main exit is hidden, so the panel's own exit button
			// is the way out.
			vi.exitButton.setVisibility(View.INVISIBLE);
		} else {
			vi.betBg.setVisibility(View.INVISIBLE);
			vi.exitBetButton.setVisibility(View.INVISIBLE);
			vi.setBetButton.setVisibility(View.INVISIBLE);
			vi.inputBetName.setVisibility(View.INVISIBLE);
			vi.inputBetPrice.setVisibility(View.INVISIBLE);
			vi.inputBetBg.setVisibility(View.INVISIBLE);
			vi.inputBetTitle.setVisibility(View.INVISIBLE);
			vi.inputForm.setVisibility(View.INVISIBLE);
			vi.inputTitle.setVisibility(View.INVISIBLE);
			vi.exitButton.setVisibility(View.VISIBLE);
		}
	}

	private int bet;
	private int timeLeft;
	/**
	 * Bound to the main looper, so each tick runs on the UI thread that owns the views it updates.
	 */
	private final Handler timer = new Handler(Looper.getMainLooper());

	public void addItem(int gridX, int gridY, int cellX, int cellY, float sizeX, float sizeY, float posX, float posY, int mtp2ID, String description)
	{
		LotItem item = new LotItem(gridX, gridY, cellX, cellY, sizeX, sizeY, posX, posY, mtp2ID, description);
		adapter.items.add(item);
		adapter.notifyDataChanged();
	}

	public void setInfo(String bold, String price, String timeLeft, String lastName, String lastPrice)
	{
		if(views == null) return;
		views.description.setText(bold);
		views.price.setText(price);
		try
		{
			this.timeLeft = Integer.parseInt(timeLeft);
			views.timeLeftText.setText(ViewUtils.formatDuration(this.timeLeft));
		}
		catch (NumberFormatException e)
		{
			// After a failed parse the countdown restarts from the previous timeLeft, even though
			// the text reads 00:00.
			views.timeLeftText.setText("00:00");
		}
		views.lastBetName.setText(lastName);
		views.lastBetPrice.setText(lastPrice);

		// This starts the countdown, ending the one an earlier update started.
		timer.removeCallbacksAndMessages(null);
		// The first tick runs at once: "90" is shown as 90, then immediately as 89, then as 88 one
		// second later.
		tickTimer();
	}

	// Counts the remaining time down once per second while the timer is shown
	private void tickTimer()
	{
		// The chain of posts ends when the overlay is detached, the views are dropped or the timer
		// text is not visible; only setInfo starts it again.
		if(!isAttached()) return;
		if(views == null) return;
		if(views.timeLeftText.getVisibility() == View.VISIBLE)
		{
			try
			{
				this.views.timeLeftText.setText(ViewUtils.formatDuration(--this.timeLeft));
			}
			catch (NumberFormatException e)
			{
				this.views.timeLeftText.setText("00:00");
			}
			timer.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					tickTimer();
				}
			}, 1000);
		}
	}
}
