/*
 * Inflates a settings page whose only content is a GridView and binds it to the logAdapter held by
 * the shared FamilyManager, so the grid shows whatever that adapter holds. Instances come from the
 * static factory. The view holder is rebuilt each time the view is created and dropped when the
 * view is destroyed.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class AccessSettingsFragment extends Fragment {

    private Views views;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    //Create
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        views = new Views();
        views.root = inflater.inflate(R.layout.family_content_settings_dostup_fragment, parent, false);

        //Access
        views.grid = views.root.findViewById(R.id.fam_content_settings_grid);
        // The adapter belongs to the FamilyManager, not to this fragment, so its data outlives
        // each recreated view.
        views.grid.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().logAdapter);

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

        GridView grid;
    }

    //Фабрика
    public static final Factory factory = new Factory();

    public static final class Factory {
        public final AccessSettingsFragment create() {
            AccessSettingsFragment data_f = new AccessSettingsFragment();
            Bundle data_b = new Bundle();
            data_f.setArguments(data_b);
            return data_f;
        }
    }
}
