/*
 * Shows one contracts quest card. The factory copies ten values into a new fragment. onCreateView
 * inflates the layout, caches the child views in a holder, attaches FamilyManager's enterprise
 * adapter to a vertical list and calls bindData to push the stored values into the views. When
 * state is 1 the button gets a no-fill background and no listeners; otherwise a tap sends (5, 2,
 * 0).
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;
import app.ui.PressScaleTouchListener;

public class ContractsQuestFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Looks the manager up through the activity singleton on every call instead of caching it, so
	 * a click handler uses whatever manager the activity holds at tap time.
	 */
	public FamilyManager getFamilyManager() {
		return NvEventQueueActivity.getInstance().getFamilyManager();
	}

	/**
	 * Holds the inflated root and its child views for one view lifetime; the whole holder is
	 * dropped in onDestroyView.
	 */
	public static class ContractsQuestViews {
		public View root = null;
		TextView onlineGreen;
		TextView onlineRed;

		TextView info;
		TextView target;
		TextView progressCurrent;
		TextView progressGoal;
		ProgressBar progressBar;

		TextView prizeCoins;
		TextView prizeMoney;
		TextView button;

		RecyclerView list;
	}

	private ContractsQuestViews views;

	/**
	 * Needs views to be set, so it may run only after onCreateView has filled the holder and
	 * before onDestroyView clears it.
	 */
	public void bindData() {
		views.onlineGreen.setText(onlineGreen);
		views.onlineRed.setText(onlineRed);

		views.info.setText(info);
		views.target.setText(target);
		// Ints are turned into strings first, because TextView.setText(int) would read the number
		// as a string resource id.
		views.progressCurrent.setText(progress + "");
		views.progressGoal.setText(progressGoal + "");
		// Max is set before progress because ProgressBar clamps progress to its max. With goal 250
		// and progress 180, setting progress first against the default max of 100 would leave it
		// at 100.
		views.progressBar.setMax(progressGoal);
		views.progressBar.setProgress(progress);

		views.prizeCoins.setText(prizeCoins + "");
		views.prizeMoney.setText(prizeMoney + "");

		views.button.setText(buttonText);

		// With state 1 the button only changes its look and this code attaches no click listener.
		// Any other state makes a tap send (5, 2, 0).
		if (state == 1) {
			views.button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.family_button_nofill));
		} else {
			views.button.setOnTouchListener(new PressScaleTouchListener(getContext(), views.button));
			views.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getFamilyManager().SendResponse(5, 2, 0);
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		views = new ContractsQuestViews();
		views.root = inflater.inflate(R.layout.family_content_quests_contracts_fragment, container, false);

		views.onlineGreen = views.root.findViewById(R.id.fam_quests_contracts_online_green);
		views.onlineRed = views.root.findViewById(R.id.fam_quests_contracts_online_red);
		views.info = views.root.findViewById(R.id.fam_quests_contracts_info);
		views.target = views.root.findViewById(R.id.fam_quests_contracts_target);
		views.progressCurrent = views.root.findViewById(R.id.fam_quests_contracts_progress1);
		views.progressGoal = views.root.findViewById(R.id.fam_quests_contracts_progress2);
		views.progressBar = views.root.findViewById(R.id.fam_quests_contracts_progress_bar);
		views.prizeCoins = views.root.findViewById(R.id.fam_quests_contracts_prize_coins);
		views.prizeMoney = views.root.findViewById(R.id.fam_quests_contracts_prize_money);
		views.button = views.root.findViewById(R.id.fam_quests_contracts_btn);

		views.list = views.root.findViewById(R.id.fam_quests_contracts_view);
		LinearLayoutManager llm = new LinearLayoutManager(getContext());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		views.list.setLayoutManager(llm);
		views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().enterpriseAdapter);

		bindData();

		return views.root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		views = null;
	}

/// FACTORY
	public static final ContractsQuestFactory factory = new ContractsQuestFactory();

	/**
	 * Display values filled in by the factory; the argument Bundle stays empty, so they are held
	 * only in these fields.
	 */
	String info;
	String target;
	int progress;
	int progressGoal;
	int prizeCoins;
	int prizeMoney;
	String onlineGreen;
	String onlineRed;
	String buttonText;
	int state;

	public static final class ContractsQuestFactory {
		public final ContractsQuestFragment create(String onlineGreen, String onlineRed, String info, String target, int progress, int progressGoal, int prizeCoins, int prizeMoney, String buttonText, int state) {
			final ContractsQuestFragment f = new ContractsQuestFragment();
			f.setArguments(new Bundle());
			f.info = info;
			f.target = target;
			f.progress = progress;
			f.progressGoal = progressGoal;
			f.prizeCoins = prizeCoins;
			f.prizeMoney = prizeMoney;
			f.onlineGreen = onlineGreen;
			f.onlineRed = onlineRed;
			f.buttonText = buttonText;
			f.state = state;
			return f;
		}
	}

}
