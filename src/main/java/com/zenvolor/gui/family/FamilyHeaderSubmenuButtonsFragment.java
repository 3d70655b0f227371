/*
 * Renders a header with the player's name and rank, an optional coin counter, a horizontal strip
 * of submenu buttons, and back and close buttons. The factory method used decides whether coins
 * are shown. The values are kept in plain fields and written into the views by bindHeader at the
 * end of onCreateView. The button strip uses the headerAdapter on the shared FamilyManager. Back
 * reports the fragment's actionId to the manager, while close sends a fixed triple.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class FamilyHeaderSubmenuButtonsFragment extends Fragment {

    private HeaderViews views;

    /**
     * Sent as the first value of the back button's response.
     */
    int actionId;
    String name;
    String rank;
    String coins;
    /**
     * Set only by the factory: false from create, true from createWithCoins.
     */
    boolean showCoins;

    private static class HeaderViews {
        public View root = null;
        RecyclerView list;
        LinearLayout backButton;
        FrameLayout closeButton;
        TextView nameText;
        TextView rankText;
        LinearLayout coinsFrame;
        TextView coinsText;
    }

    public static final class Factory {
        public final FamilyHeaderSubmenuButtonsFragment create(int actionId, String name, String rank) {
            FamilyHeaderSubmenuButtonsFragment fragment = new FamilyHeaderSubmenuButtonsFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            fragment.actionId = actionId;
            fragment.name = name;
            fragment.rank = rank;
            fragment.showCoins = false;
            return fragment;
        }

        /**
         * Works like create but also stores coins and sets showCoins to true.
         */
        public final FamilyHeaderSubmenuButtonsFragment createWithCoins(int actionId, String name, String rank, String coins) {
            FamilyHeaderSubmenuButtonsFragment fragment = new FamilyHeaderSubmenuButtonsFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            fragment.actionId = actionId;
            fragment.name = name;
            fragment.rank = rank;
            fragment.coins = coins;
            fragment.showCoins = true;
            return fragment;
        }
    }

    public static final Factory factory = new Factory();

    /**
     * Writes into views, so call it only between onCreateView and onDestroyView, when views is not
     * null. When showCoins is false, coins is not written and the coin frame keeps the visibility
     * the layout gives it. The coin text comes from the field, not from a parameter.
     */
    public void bindHeader(String name, String rank) {
        views.nameText.setText(name);
        views.rankText.setText(rank);
        if(showCoins) {
            views.coinsFrame.setVisibility(View.VISIBLE);
            views.coinsText.setText(coins);
        }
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
        views.root = inflater.inflate(R.layout.family_header_submenubuttons_fragment, container, false);
        views.list = views.root.findViewById(R.id.fam_header_submenubuttons_view);
        //init buttons list
        LinearLayoutManager btnsManager = new LinearLayoutManager(this.getContext());
        // Horizontal orientation lays the submenu buttons out side by side in one row.
        btnsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        views.list.setLayoutManager(btnsManager);
        views.list.setAdapter(NvEventQueueActivity.getInstance().getFamilyManager().headerAdapter);

        views.nameText = views.root.findViewById(R.id.fam_header_submenubuttons_name);
        views.rankText = views.root.findViewById(R.id.fam_header_submenubuttons_rank);
        views.coinsText = views.root.findViewById(R.id.fam_header_submenubuttons_coins);
        views.coinsFrame = views.root.findViewById(R.id.fam_header_submenubuttons_coinsframe);

        views.backButton = views.root.findViewById(R.id.fam_header_submenubuttons_back);
        views.backButton.setOnTouchListener(new PressScaleTouchListener(this.getContext(), views.backButton));
        views.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reads actionId at click time. With actionId 5, the response is 5, 0, 0.
                getFamilyManager().SendResponse(actionId, 0, 0);
            }
        });
        views.closeButton = views.root.findViewById(R.id.fam_header_submenubuttons_close);
        views.closeButton.setOnTouchListener(new PressScaleTouchListener(this.getContext(), views.closeButton));
        views.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Close sends 255, 255, 255 whatever the actionId.
                NvEventQueueActivity.getInstance().getFamilyManager().SendResponse(255, 255, 255);
            }
        });

        // Runs only after every text view has been found, because bindHeader writes into them.
        bindHeader(name, rank);
        return views.root;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Clears the holder, after which bindHeader must not be called.
        views = null;
    }
}
