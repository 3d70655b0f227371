/*
 * Shows the FamilyManager's topPlayerAdapter in a GridView. The static factory gives each instance
 * an empty arguments Bundle. onCreateView inflates the layout and binds the grid, and
 * onDestroyView drops the view holder so no view references remain after the view is gone.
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

public class ShopFragment extends Fragment {

    private Views views;

    private static class Views {

        public View root = null;

        GridView grid;
    }

    public static final Factory factory = new Factory();

    public static final class Factory {
        public final ShopFragment create() {
            ShopFragment data_f = new ShopFragment();
            Bundle data_b = new Bundle();
            data_f.setArguments(data_b);

            return data_f;
        }
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        views = new Views();
        views.root = inflater.inflate(R.layout.family_content_shop_fragment, parent, false);

        //Shop
        views.grid = views.root.findViewById(R.id.fam_content_shop_grid);
        // The adapter lives in the manager and is shared, so rebinding after the view is recreated
        // shows the same data without reloading it here.
        views.grid.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().topPlayerAdapter);

        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        views = null;
    }
}
