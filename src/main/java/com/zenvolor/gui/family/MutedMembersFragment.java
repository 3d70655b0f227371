package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

/**
 * Shows the list backed by FamilyManager.reportAdapter and sends paging requests as the list
 * scrolls.
 */
public class MutedMembersFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public FamilyManager getFamilyManager() {
		return NvEventQueueActivity.getInstance().getFamilyManager();
	}

	public static class MutedMembersViews {
		public View root = null;
		RecyclerView list;
	}

	private MutedMembersViews views;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		views = new MutedMembersViews();
		views.root = inflater.inflate(R.layout.family_content_members_muted_fragment, container, false);

		views.list = views.root.findViewById(R.id.fam_content_members_black_view);
		LinearLayoutManager llm = new LinearLayoutManager(getContext());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		views.list.setLayoutManager(llm);
		// The adapter belongs to FamilyManager, so its rows survive this view being destroyed and
		// recreated.
		views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().reportAdapter);

		// Requests the next page once the end of the list is near and the item count is a multiple of 20
		views.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				super.onScrolled(view, dx, dy);
				int last = llm.getItemCount();

				// lastPage stops repeated scroll events at the same value from sending the same
				// request twice. Only 20, 40 … 1980 match, so a value of 60 sends SendResponse(21,
				// 0, 60) once.
				if (last <= llm.findLastVisibleItemPosition() + 3 && last != lastPage) {
					for (int i = 1; i < 100; i++) {
						if (i * 20 == last) {
							getFamilyManager().SendResponse(21, 0, last);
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
		// views stays null from here until the next onCreateView.
		views = null;
	}

/// FACTORY
	public static final MutedMembersFactory factory = new MutedMembersFactory();

	/**
	 * Starts at 0, which no step of the loop matches, so the first request can only happen at 20.
	 */
	int lastPage;

	public static final class MutedMembersFactory {
		public final MutedMembersFragment create() {
			final MutedMembersFragment f = new MutedMembersFragment();
			f.setArguments(new Bundle());
			f.lastPage = 0;
			return f;
		}
	}
}
