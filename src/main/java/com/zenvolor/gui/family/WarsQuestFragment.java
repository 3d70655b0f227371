/*
 * Shows the wars quest card with four labels and four buttons. The factory stores four strings,
 * and onCreateView caches the views, gives each button a press listener and a click listener, then
 * calls bindData to fill the labels. The diplomacy button sends (16, 0, 0) and the other three
 * send code 23 with a second argument of 1, 2 or 3, all through a FamilyManager looked up at tap
 * time.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;
import app.ui.PressScaleTouchListener;

public class WarsQuestFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public FamilyManager getFamilyManager() {
		return NvEventQueueActivity.getInstance().getFamilyManager();
	}

	public static class WarsQuestViews {
		public View root = null;
		TextView onlineGreen;
		TextView onlineRed;
		TextView coins;
		TextView money;
		TextView diplomacyButton;
		TextView warsButton;
		TextView acceptButton;
		TextView sendButton;
	}

	private WarsQuestViews views;

	/**
	 * Only sets text, so unlike the listeners it can be called again to refresh the labels while
	 * the view exists. The strings are passed as text, not as resource ids.
	 */
	public void bindData() {
		views.onlineGreen.setText(onlineGreen);
		views.onlineRed.setText(onlineRed);
		views.coins.setText(coins);
		views.money.setText(money);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		views = new WarsQuestViews();
		views.root = inflater.inflate(R.layout.family_content_quests_wars_fragment, container, false);

		views.onlineGreen = views.root.findViewById(R.id.fam_quests_wars_online_green);
		views.onlineRed = views.root.findViewById(R.id.fam_quests_wars_online_red);
		views.coins = views.root.findViewById(R.id.fam_quests_wars_coins);
		views.money = views.root.findViewById(R.id.fam_quests_wars_money);
		views.diplomacyButton = views.root.findViewById(R.id.fam_quests_wars_diplomacy_btn);
		views.warsButton = views.root.findViewById(R.id.fam_quests_wars_wars_btn);
		views.acceptButton = views.root.findViewById(R.id.fam_quests_wars_accept_btn);
		views.sendButton = views.root.findViewById(R.id.fam_quests_wars_send_btn);

		// Listeners are wired here, not in bindData, so each view creation attaches exactly one
		// pair per button.
		views.diplomacyButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.diplomacyButton));
		views.warsButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.warsButton));
		views.acceptButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.acceptButton));
		views.sendButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.sendButton));

		views.diplomacyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getFamilyManager().SendResponse(16, 0, 0);
			}
		});

		views.warsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The three code-23 buttons differ only in the second argument: wars 1, accept 2,
				// send 3.
				getFamilyManager().SendResponse(23, 1, 0);
			}
		});

		views.acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getFamilyManager().SendResponse(23, 2, 0);
			}
		});

		views.sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getFamilyManager().SendResponse(23, 3, 0);
			}
		});

		// Called last, once every label field of the holder has been found.
		bindData();

		return views.root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After the holder is dropped, bindData must not be called until onCreateView runs again.
		views = null;
	}

/// FACTORY
	public static final WarsQuestFactory factory = new WarsQuestFactory();

	/**
	 * Filled only by the factory; the argument Bundle stays empty, so they are plain instance
	 * fields.
	 */
	String onlineGreen;
	String onlineRed;

	String coins;
	String money;

	public static final class WarsQuestFactory {
		public final WarsQuestFragment create(String onlineGreen, String onlineRed, String coins, String money) {
			final WarsQuestFragment f = new WarsQuestFragment();
			f.setArguments(new Bundle());
			f.onlineGreen = onlineGreen;
			f.onlineRed = onlineRed;
			f.coins = coins;
			f.money = money;
			return f;
		}
	}

}
