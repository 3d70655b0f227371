/*
 * Builds the family diplomacy screen, which has a send button and a vertical list whose rows come
 * from the notification adapter on the shared FamilyManager. The manager is reached through the
 * NvEventQueueActivity singleton. The view holder exists only between onCreateView and
 * onDestroyView.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class FamilyDiplomacyFragment extends Fragment {

    private DiplomacyViews views;

    /**
     * Holds the inflated views. A fresh instance is made on each onCreateView, so none of these
     * references carries over from one view hierarchy to the next.
     */
    public static class DiplomacyViews {
        public View root = null;
        LinearLayout sendButton;
        RecyclerView list;
    }

    public static final class Factory {
        /**
         * The attached Bundle is empty because this fragment takes no arguments.
         */
        public final FamilyDiplomacyFragment create() {
            FamilyDiplomacyFragment fragment = new FamilyDiplomacyFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static final Factory factory = new Factory();

    /**
     * Looked up through the activity singleton on every call, so a click uses whatever manager the
     * activity holds at that moment rather than one captured when the view was built.
     */
    public FamilyManager getFamilyManager() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.views = new DiplomacyViews();
        views.root = inflater.inflate(R.layout.family_content_diplomacy_fragment, container, false);

        views.sendButton = views.root.findViewById(R.id.fam_content_diplomacy_send);
        views.sendButton.setOnTouchListener(new PressScaleTouchListener(this.getContext(), views.sendButton));
        views.sendButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Sends the fixed values 16, 1, 0. The button carries no per-row data.
                getFamilyManager().SendResponse(16, 1, 0);
            }
        });

        //init list
        views.list = views.root.findViewById(R.id.fam_content_diplomacy_view);
        LinearLayoutManager dipManager = new LinearLayoutManager(this.getContext());
        dipManager.setOrientation(LinearLayoutManager.VERTICAL);
        views.list.setLayoutManager(dipManager);

        // The adapter is a field of the shared manager, so this fragment keeps none of the list's
        // data and the same adapter is reattached whenever the view is rebuilt.
        views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().notificationAdapter);

        return views.root;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Drops the references to the destroyed view hierarchy.
        views = null;
    }
}
