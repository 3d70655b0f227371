/*
 * Builds the warehouse page: give and take buttons that each send a fixed code triple through
 * FamilyManager.SendResponse, and two vertical RecyclerViews bound to the manager's
 * privilegeAdapter1 and privilegeAdapter2. Both buttons send code 6 and differ only in the second
 * value, 1 for give and 2 for take. The fragment keeps no data of its own; lists and actions both
 * go through the shared manager.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;
import app.ui.PressScaleTouchListener;

public class WarehouseFragment extends Fragment {

    private Views views;

    /**
     * Resolved on every call, so a click uses the manager the activity returns at click time.
     */
    public FamilyManager getFamilyManager30() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    //Create
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        views = new Views();
        views.root = inflater.inflate(R.layout.family_content_warehouse_fragment, parent, false);

        //Btns
        views.giveButton = views.root.findViewById(R.id.fam_content_warehouse_givebtn);
        views.giveButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.giveButton));
        views.giveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the triple 6,1,0. The third value is fixed at 0, so nothing about the
                // selection in either list is sent with it.
                getFamilyManager30().SendResponse(6, 1, 0);
            }
        });

        views.takeButton = views.root.findViewById(R.id.fam_content_warehouse_takebtn);
        views.takeButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.takeButton));
        views.takeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the triple 6,2,0, matching the give button except for the second value.
                getFamilyManager30().SendResponse(6, 2, 0);
            }
        });

        //Lists
        views.firstList = views.root.findViewById(R.id.fam_content_warehouse_view1);
        // Each list needs its own layout manager instance, since a LayoutManager can be attached
        // to only one RecyclerView at a time.
        RecyclerView.LayoutManager list1LayoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager)list1LayoutManager).setOrientation(RecyclerView.VERTICAL);
        views.firstList.setLayoutManager(list1LayoutManager);
        views.firstList.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().privilegeAdapter1);

        views.secondList = views.root.findViewById(R.id.fam_content_warehouse_view2);
        RecyclerView.LayoutManager list2LayoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager)list2LayoutManager).setOrientation(RecyclerView.VERTICAL);
        views.secondList.setLayoutManager(list2LayoutManager);
        views.secondList.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().privilegeAdapter2);

        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the holder lets the destroyed buttons, lists and their listeners be collected
        // while the fragment itself may live on.
        views = null;
    }

    //Views
    private static class Views {

        public View root = null;

        FrameLayout giveButton;
        FrameLayout takeButton;
        RecyclerView firstList;
        RecyclerView secondList;
    }

    //Фабрика
    public static final Factory factory = new Factory();

    public static final class Factory {
        public final WarehouseFragment create() {
            WarehouseFragment data_f = new WarehouseFragment();
            Bundle data_b = new Bundle();
            data_f.setArguments(data_b);
            return data_f;
        }
    }
}
