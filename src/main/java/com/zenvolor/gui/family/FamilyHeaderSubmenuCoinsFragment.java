/*
 * Renders a header with the family name, player name, rank and coin count, plus back and close
 * buttons. The factory stores the four strings and the action id in public fields. onCreateView
 * finds the views, wires both buttons to FamilyManager.SendResponse, and then calls bindHeader
 * with the stored values.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class FamilyHeaderSubmenuCoinsFragment extends Fragment {

    private HeaderViews views;

    /**
     * Defaults to 0 unless the factory sets it. The back button sends it as the first response
     * value.
     */
    public int actionId = 0;
    public String family;
    public String name;
    public String rank;
    public String coins;

    private static class HeaderViews {
        public View root = null;
        public TextView familyText;
        public TextView nameText;
        public TextView rankText;
        public TextView coinsText;
        public FrameLayout closeButton;
        public LinearLayout backButton; 
    }

    public static final class Factory {
        public final FamilyHeaderSubmenuCoinsFragment create(int actionId, String family, String name, String rank, String coins) {
            FamilyHeaderSubmenuCoinsFragment fragment = new FamilyHeaderSubmenuCoinsFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            fragment.actionId = actionId;
            fragment.family = family;
            fragment.name = name;
            fragment.rank = rank;
            fragment.coins = coins;
            return fragment;
        }
    }

    public static final Factory factory = new Factory();

    /**
     * Writes all four texts with no coin toggle. It needs views, so it is valid only while the
     * fragment's view exists.
     */
    public void bindHeader(String family, String name, String rank, String coins) {
        views.familyText.setText(family);
        views.nameText.setText(name);
        views.rankText.setText(rank);
        views.coinsText.setText(coins);
    }

    public FamilyManager getFamilyManager() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.views = new HeaderViews();
        views.root = inflater.inflate(R.layout.family_header_submenucoins_fragment, container, false);

        views.familyText = views.root.findViewById(R.id.fam_header_submenucoins_family);
        views.nameText = views.root.findViewById(R.id.fam_header_submenucoins_name);
        views.rankText = views.root.findViewById(R.id.fam_header_submenucoins_rank);
        views.coinsText = views.root.findViewById(R.id.fam_header_submenucoins_coins);
        
        views.closeButton = views.root.findViewById(R.id.fam_header_submenucoins_close);
        views.closeButton.setOnTouchListener(new PressScaleTouchListener(this.getContext(), views.closeButton));
        views.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sends the fixed values 255, 255, 255, the same close response as the other
                // headers.
                NvEventQueueActivity.getInstance().getFamilyManager().SendResponse(255, 255, 255);
            }
        });

        views.backButton = views.root.findViewById(R.id.fam_header_submenucoins_back);
        views.backButton.setOnTouchListener(new PressScaleTouchListener(this.getContext(), views.backButton));
        views.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // actionId is read at click time. With actionId 3, back sends 3, 0, 0.
                getFamilyManager().SendResponse(actionId, 0, 0);
            }
        });

        // Must come after the findViewById calls above, since bindHeader writes into those views.
        bindHeader(family, name, rank, coins);
        return views.root;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Clears the holder, after which bindHeader must not be called.
        views = null;
    }
}
