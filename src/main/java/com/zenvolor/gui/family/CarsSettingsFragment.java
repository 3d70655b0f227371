/*
 * Shows the logListAdapter of the shared FamilyManager in a RecyclerView laid out as a vertical
 * grid. Instances come from the static factory with an empty arguments Bundle. onCreateView builds
 * the view holder and onDestroyView clears it.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class CarsSettingsFragment extends Fragment {

    private Views views;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    //Create
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        views = new Views();
        views.root = inflater.inflate(R.layout.family_content_settings_cars_fragment, parent, false);

        //Cars
        views.list = views.root.findViewById(R.id.fam_content_settings_cars_view);
        // Three spans with vertical orientation give three columns that fill row by row, so seven
        // items take three rows of 3, 3 and 1.
        RecyclerView.LayoutManager listLayoutManager = new GridLayoutManager(getContext(), 3);
        ((GridLayoutManager) listLayoutManager).setOrientation(RecyclerView.VERTICAL);
        views.list.setLayoutManager(listLayoutManager);
        // The adapter is read from the manager each time a view is made, so a recreated view is
        // bound to the same adapter object.
        views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().logListAdapter);

        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        views = null;
    }

    //Views
    public static class Views {

        public View root = null;

        RecyclerView list;
    }

    //Фабрика
    public static final Factory factory = new Factory();

    public static final class Factory {
        public final CarsSettingsFragment create() {
            CarsSettingsFragment data_f = new CarsSettingsFragment();
            Bundle data_b = new Bundle();
            data_f.setArguments(data_b);
            return data_f;
        }
    }
}
