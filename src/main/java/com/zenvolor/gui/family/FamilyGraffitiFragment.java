/*
 * Shows the family graffiti catalogue as a grid backed by the clanAdapter on the shared
 * FamilyManager. The fragment only inflates the layout and attaches that adapter. The items come
 * from the manager, and the view holder is dropped in onDestroyView.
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

public class FamilyGraffitiFragment extends Fragment {

    private GraffitiViews views;

    public static class GraffitiViews {
        public View root = null;
        GridView grid;
    }

    public static final class Factory {
        public final FamilyGraffitiFragment create() {
            FamilyGraffitiFragment fragment = new FamilyGraffitiFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public static final FamilyGraffitiFragment.Factory factory = new FamilyGraffitiFragment.Factory();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.views = new GraffitiViews();
        views.root = inflater.inflate(R.layout.family_content_graffiti_fragment, container, false);

        //init grid
        views.grid = views.root.findViewById(R.id.fam_content_graffiti_grid);
        // The adapter comes from the manager reached through the activity singleton, so the same
        // adapter instance is reattached each time the view is rebuilt.
        views.grid.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().clanAdapter);
        return views.root;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Drops the references to the destroyed grid and root.
        views = null;
    }
}
