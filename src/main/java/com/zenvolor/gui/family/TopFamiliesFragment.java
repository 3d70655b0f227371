/*
 * Displays the FamilyManager's rankAdapter in a vertical RecyclerView inside the
 * family_content_settings_log_fragment layout. Instances come from the static factory with an
 * empty arguments Bundle, and the view holder exists only between onCreateView and onDestroyView.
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

public class TopFamiliesFragment extends Fragment {

    private Views views;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    //Create
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        views = new Views();
        views.root = inflater.inflate(R.layout.family_content_settings_log_fragment, parent, false);

        // The list id must exist in the inflated layout; if findViewById returns null, the
        // setLayoutManager call below throws a NullPointerException.
        views.list = views.root.findViewById(R.id.fam_content_topfams_view);
        RecyclerView.LayoutManager listLayoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) listLayoutManager).setOrientation(RecyclerView.VERTICAL);
        views.list.setLayoutManager(listLayoutManager);
        // Each created view reads the adapter from the manager again, so all views of this
        // fragment share one adapter object.
        views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().rankAdapter);

        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        public final TopFamiliesFragment create() {
            TopFamiliesFragment data_f = new TopFamiliesFragment();
            Bundle data_b = new Bundle();
            data_f.setArguments(data_b);
            return data_f;
        }
    }
}
