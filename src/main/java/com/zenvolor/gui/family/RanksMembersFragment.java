/*
 * Shows a row of up to twelve rank buttons above a paged list. The factory stores the selected
 * rank, the rank count and twelve names. onCreateView looks up the numbered button and name views
 * by resource name, shows and wires the first rankCount of them, attaches FamilyManager's contract
 * list adapter and highlights the selected rank. Tapping a rank sends (17, 1, rank), and scrolling
 * near the list end sends (17, 0, itemCount) for counts that are multiples of 20. lastPage is a
 * fragment field, so it survives view recreation.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;
import app.ui.PressScaleTouchListener;

public class RanksMembersFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public FamilyManager getFamilyManager() {
		return NvEventQueueActivity.getInstance().getFamilyManager();
	}

	public static class RanksMembersViews {
		public View root = null;
		TextView[] rankNames = new TextView[12];
		FrameLayout[] rankButtons = new FrameLayout[12];
		RecyclerView list;
	}

	private RanksMembersViews views;

	/**
	 * rank must lie in 0 to 11, the size of rankButtons. The method only sets the selected
	 * background and resets no other button.
	 */
	public void highlightRank(int rank) {
		views.rankButtons[rank].setBackground(ContextCompat.getDrawable(getContext(), R.drawable.family_headbutton_selected));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		views = new RanksMembersViews();
		views.root = inflater.inflate(R.layout.family_content_members_ranks_fragment, container, false);

		views.list = views.root.findViewById(R.id.fam_content_members_ranks_view);

		for (int i = 0; i < rankNames.length; i++) {
			// IDs are resolved by name at runtime, members_ranks_rank_btn_0 to _11, so the layout
			// must define all twelve. The name loop below also calls setText on each view it
			// finds.
			views.rankButtons[i] = views.root.findViewById(getContext().getResources().getIdentifier("members_ranks_rank_btn_" + i, "id", getContext().getPackageName()));
		}

		for (int i = 0; i < rankNames.length; i++) {
			views.rankNames[i] = views.root.findViewById(getContext().getResources().getIdentifier("members_ranks_rank_name_" + i, "id", getContext().getPackageName()));

			views.rankNames[i].setText(rankNames[i]);
		}

		// With rankCount 5, buttons and names 0 to 4 are shown and clickable while 5 to 11 are
		// GONE with no listener. A count above 12 shows all twelve.
		for (int i = 0; i < 12; i++) {
			if (i < rankCount) {
				views.rankButtons[i].setVisibility(View.VISIBLE);
				views.rankNames[i].setVisibility(View.VISIBLE);

				views.rankButtons[i].setOnTouchListener(new PressScaleTouchListener(getContext(), views.rankButtons[i]));

				// Copied to a final local so each listener keeps its own index rather than the
				// changing loop variable.
				final int rank = i;
				views.rankButtons[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						getFamilyManager().SendResponse(17, 1, rank);
					}
				});
			} else {
				views.rankButtons[i].setVisibility(View.GONE);
				views.rankNames[i].setVisibility(View.GONE);
			}
		}

		LinearLayoutManager llm = new LinearLayoutManager(getContext());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		views.list.setLayoutManager(llm);
		views.list.setAdapter(getFamilyManager().contractListAdapter);

		// Runs after the button loop because highlightRank reads rankButtons, which must already
		// be found.
		highlightRank(selectedRank);

		// Requests the next page once the end of the list is near and the item count is a multiple of 20
		views.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				super.onScrolled(view, dx, dy);
				int last = llm.getItemCount();

				// With 40 items and item 37 the last visible, 40 <= 40 and the loop finds 2 * 20
				// == 40. So (17, 0, 40) is sent once and lastPage becomes 40. Counts like 45 or
				// above 1980 never match.
				if (last <= llm.findLastVisibleItemPosition() + 3 && last != lastPage) {
					for (int i = 1; i < 100; i++) {
						if (i * 20 == last) {
							getFamilyManager().SendResponse(17, 0, last);
							lastPage = last;
							break;
						}
					}
				}
			}
		});

		return views.root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		views = null;
	}

/// FACTORY
	public static final RanksMembersFactory factory = new RanksMembersFactory();

	int selectedRank;
	int rankCount;
	String[] rankNames = new String[12];
	int lastPage;

	public static final class RanksMembersFactory {
		public final RanksMembersFragment create(int selectedRank, int rankCount, String name0, String name1, String name2, String name3, String name4, String name5, String name6, String name7, String name8, String name9, String name10, String name11) {
			final RanksMembersFragment f = new RanksMembersFragment();
			f.setArguments(new Bundle());
			f.selectedRank = selectedRank;
			f.rankCount = rankCount;
			f.rankNames[0] = name0;
			f.rankNames[1] = name1;
			f.rankNames[2] = name2;
			f.rankNames[3] = name3;
			f.rankNames[4] = name4;
			f.rankNames[5] = name5;
			f.rankNames[6] = name6;
			f.rankNames[7] = name7;
			f.rankNames[8] = name8;
			f.rankNames[9] = name9;
			f.rankNames[10] = name10;
			f.rankNames[11] = name11;
			f.lastPage = 0;
			return f;
		}
	}

}
