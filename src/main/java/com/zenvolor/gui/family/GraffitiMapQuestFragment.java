/*
 * Shows the graffiti map quest card. The factory stores four strings on a new fragment.
 * onCreateView inflates the layout, caches its child views, binds FamilyManager's member adapter
 * to the grid and calls bindData, which writes the strings and wires the button. A tap sends (22,
 * 0, 0) to FamilyManager, and the views holder lives only from onCreateView to onDestroyView.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;
import app.ui.PressScaleTouchListener;

public class GraffitiMapQuestFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public FamilyManager getFamilyManager() {
		return NvEventQueueActivity.getInstance().getFamilyManager();
	}

	public static class GraffitiMapQuestViews {
		public View root = null;
		TextView onlineGreen;
		TextView onlineRed;

		TextView coins;
		TextView money;

		FrameLayout button;

		GridView grid;
	}

	private GraffitiMapQuestViews views;

	/**
	 * Needs a live holder. Coins and money are already strings, so setText takes them directly as
	 * text. Calling it again replaces the earlier touch and click listeners rather than adding
	 * more.
	 */
	public void bindData() {
		views.onlineGreen.setText(onlineGreen);
		views.onlineRed.setText(onlineRed);
		views.coins.setText(coins);
		views.money.setText(money);

		views.button.setOnTouchListener(new PressScaleTouchListener(getContext(), views.button));
		views.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getFamilyManager().SendResponse(22, 0, 0);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		views = new GraffitiMapQuestViews();
		views.root = inflater.inflate(R.layout.family_content_quests_graffiti_map_fragment, container, false);

		views.onlineGreen = views.root.findViewById(R.id.fam_quests_graffiti_map_online_green);
		views.onlineRed = views.root.findViewById(R.id.fam_quests_graffiti_map_online_red);
		views.coins = views.root.findViewById(R.id.fam_quests_graffiti_map_coins);
		views.money = views.root.findViewById(R.id.fam_quests_graffiti_map_money);
		views.button = views.root.findViewById(R.id.fam_quests_graffiti_map_text_btn);

		views.grid = views.root.findViewById(R.id.fam_content_enterprises_grid);
		// The adapter is taken from FamilyManager, not built here, so the same instance is
		// reattached each time the view is recreated.
		views.grid.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().memberAdapter);

		bindData();

		return views.root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		views = null;
	}

/// FACTORY
	public static final GraffitiMapQuestFactory factory = new GraffitiMapQuestFactory();

	/**
	 * Set only by the factory; the argument Bundle is left empty.
	 */
	String onlineGreen;
	String onlineRed;

	String coins;
	String money;

	public static final class GraffitiMapQuestFactory {
		public final GraffitiMapQuestFragment create(String onlineGreen, String onlineRed, String coins, String money) {
			final GraffitiMapQuestFragment f = new GraffitiMapQuestFragment();
			f.setArguments(new Bundle());
			f.onlineGreen = onlineGreen;
			f.onlineRed = onlineRed;
			f.coins = coins;
			f.money = money;
			return f;
		}
	}

}
