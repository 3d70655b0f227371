/*
 * Shows the graffiti text quest card. The factory stores the online labels, coins and money on a
 * new fragment. onCreateView inflates the layout, caches its child views in a holder, attaches
 * FamilyManager's member adapter to the grid and calls bindData. bindData fills the four text
 * views and makes the button send (24, 0, 0) to FamilyManager on a tap.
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

public class GraffitiTextQuestFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public FamilyManager getFamilyManager() {
		return NvEventQueueActivity.getInstance().getFamilyManager();
	}

	public static class GraffitiTextQuestViews {
		public View root = null;
		TextView onlineGreen;
		TextView onlineRed;

		TextView coins;
		TextView money;

		FrameLayout button;

		GridView grid;
	}

	private GraffitiTextQuestViews views;

	/**
	 * Valid only while views is non-null, that is after onCreateView has run and before
	 * onDestroyView. Each call sets fresh listeners, which replace the old ones.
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
				getFamilyManager().SendResponse(24, 0, 0);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		views = new GraffitiTextQuestViews();
		views.root = inflater.inflate(R.layout.family_content_quests_graffiti_text_fragment, container, false);

		views.onlineGreen = views.root.findViewById(R.id.fam_quests_graffiti_text_online_green);
		views.onlineRed = views.root.findViewById(R.id.fam_quests_graffiti_text_online_red);
		views.coins = views.root.findViewById(R.id.fam_quests_graffiti_text_coins);
		views.money = views.root.findViewById(R.id.fam_quests_graffiti_text_money);
		views.button = views.root.findViewById(R.id.fam_quests_graffiti_text_map_btn);

		// The grid reuses the adapter instance kept by FamilyManager, so the fragment builds no
		// list data of its own.
		views.grid = views.root.findViewById(R.id.fam_content_enterprises_grid);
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
	public static final GraffitiTextQuestFactory factory = new GraffitiTextQuestFactory();

	/**
	 * Filled only through the factory; the Bundle it sets as arguments is empty.
	 */
	String onlineGreen;
	String onlineRed;

	String name;
	int kind;

	String coins;
	String money;

	public static final class GraffitiTextQuestFactory {
		/**
		 * Parameter order differs from field order: coins and money come before name and kind, so
		 * callers must pass them in that sequence.
		 */
		public final GraffitiTextQuestFragment create(String onlineGreen, String onlineRed, String coins, String money, String name, int kind) {
			final GraffitiTextQuestFragment f = new GraffitiTextQuestFragment();
			f.setArguments(new Bundle());
			f.onlineGreen = onlineGreen;
			f.onlineRed = onlineRed;
			f.name = name;
			f.kind = kind;
			f.coins = coins;
			f.money = money;
			return f;
		}
	}

}
