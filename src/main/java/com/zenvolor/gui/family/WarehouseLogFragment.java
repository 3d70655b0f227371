/*
 * Shows the FamilyManager's bankAdapter in a vertical RecyclerView. The factory sets offset to 0
 * and gives an empty arguments Bundle. onCreateView inflates the layout and binds the list, and
 * onDestroyView clears the view holder.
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

public class WarehouseLogFragment extends Fragment {

    private Views views;

    /**
     * Set to 0 by the factory; it is a plain field, not part of the arguments Bundle.
     */
    int offset;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    //Create
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        views = new Views();
        views.root = inflater.inflate(R.layout.family_content_warehouse_log_fragment, parent, false);

        //Log
        views.list = views.root.findViewById(R.id.fam_content_warehouse_log_view);
        RecyclerView.LayoutManager listLayoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager)listLayoutManager).setOrientation(RecyclerView.VERTICAL);
        views.list.setLayoutManager(listLayoutManager);
        // The adapter is owned by the manager, so the entries it holds stay there when this view
        // is destroyed and appear again when a new view binds to it.
        views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().bankAdapter);

        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, views is null until the next onCreateView.
        views = null;
    }

    //Views
    private static class Views {

        public View root = null;

        RecyclerView list;
    }

    //Фабрика
    public static final Factory factory = new Factory();

    public static final class Factory {
        public final WarehouseLogFragment create() {
            WarehouseLogFragment data_f = new WarehouseLogFragment();
            Bundle data_b = new Bundle();
            data_f.setArguments(data_b);
            data_f.offset = 0;
            return data_f;
        }
    }
}
