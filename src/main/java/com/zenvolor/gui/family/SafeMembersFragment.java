/*
 * Shows a vertical list backed by FamilyManager's warehouse adapter. The factory creates the
 * fragment with an empty argument Bundle and index 0, and the views holder exists only between
 * onCreateView and onDestroyView.
 */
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

public class SafeMembersFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static class SafeMembersViews {
		public View root = null;
		RecyclerView list;
	}

	private SafeMembersViews views;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		views = new SafeMembersViews();
		views.root = inflater.inflate(R.layout.family_content_safe_fragment, container, false);

		views.list = views.root.findViewById(R.id.fam_content_safe_view);
		LinearLayoutManager llm = new LinearLayoutManager(getContext());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		views.list.setLayoutManager(llm);
		// This fragment attaches no scroll paging and sends no requests; the list shows whatever
		// the shared adapter provides.
		views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().warehouseAdapter);

		return views.root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the holder is cleared; the adapter stays with FamilyManager.
		views = null;
	}

/// FACTORY
	public static final SafeMembersFactory factory = new SafeMembersFactory();

	int index;

	/**
	 * Each create call returns a new fragment; the static factory instance itself holds no state.
	 */
	public static final class SafeMembersFactory {
		public final SafeMembersFragment create() {
			final SafeMembersFragment f = new SafeMembersFragment();
			f.setArguments(new Bundle());
			f.index = 0;
			return f;
		}
	}

}
