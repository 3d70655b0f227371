/*
 * Shows a vertical list backed by FamilyManager's contract adapter. The factory makes a fragment
 * with an empty argument Bundle, onCreateView inflates the layout and attaches the list, and
 * onDestroyView drops the views holder.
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

public class PaydayMembersFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static class PaydayMembersViews {
		public View root = null;
		RecyclerView list;
	}

	private PaydayMembersViews views;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		views = new PaydayMembersViews();
		views.root = inflater.inflate(R.layout.family_content_members_payday_fragment, container, false);

		views.list = views.root.findViewById(R.id.fam_content_members_payday_view);
		LinearLayoutManager llm = new LinearLayoutManager(getContext());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		views.list.setLayoutManager(llm);
		// The adapter belongs to FamilyManager rather than the fragment, so it is not released
		// here when the view goes away, and the same instance is attached again on the next
		// onCreateView.
		views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().contractAdapter);

		return views.root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the holder lets the destroyed view tree go while the fragment itself may stay
		// alive.
		views = null;
	}

/// FACTORY
	public static final PaydayFactory factory = new PaydayFactory();

	public static final class PaydayFactory {
		public final PaydayMembersFragment create() {
			final PaydayMembersFragment f = new PaydayMembersFragment();
			f.setArguments(new Bundle());
			return f;
		}
	}
}
