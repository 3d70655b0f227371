/*
 * Builds the family menu header: three TextViews for the family name, player name and player rank,
 * plus close and uninvite buttons. Each button click sends fixed code triples through
 * FamilyManager.SendResponse. The factory stores the three strings in public fields, not in the
 * arguments Bundle, and onCreateView copies them into the labels once the views exist.
 * setHeaderTexts can refresh the labels later, but only while a view is alive.
 */
package com.zenvolor.gui.family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;
import app.ui.PressScaleTouchListener;

public class FamilyHeaderFragment extends Fragment {

    private Views views;
    public String famName, playerName, playerRank;

    /**
     * The manager is fetched anew on every call, so each click uses whatever manager the activity
     * returns at that moment.
     */
    public FamilyManager getFamilyManager31() {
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
        views.root = inflater.inflate(R.layout.family_header_mainmenu_fragment, parent, false);

        //UI
        views.famNameView = views.root.findViewById(R.id.fam_header_famname);
        views.playerNameView = views.root.findViewById(R.id.fam_header_playername);
        views.playerRankView = views.root.findViewById(R.id.fam_header_playerrank);

        //Uninvite
        views.uninviteButton = views.root.findViewById(R.id.fam_uninvite_btn);
        views.uninviteButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.uninviteButton));
        views.uninviteButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // Sends its own triple first and then the same 255,255,255 triple that the close
            // button sends, in this order on every click.
            getFamilyManager31().SendResponse(0, 3, 0);
            getFamilyManager31().SendResponse(255, 255, 255);
        }});

        //Close btn
        views.closeButton = views.root.findViewById(R.id.fam_header_close);
        views.closeButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.closeButton));
        views.closeButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            NvEventQueueActivity.getInstance().getFamilyManager().SendResponse(255,255,255);
        }});

        // This must run after the three TextViews are found, because setHeaderTexts dereferences
        // them. It shows the values the factory stored.
        setHeaderTexts(famName, playerName, playerRank);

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

        public TextView famNameView;
        public TextView playerNameView;
        public TextView playerRankView;

        public FrameLayout closeButton;
        public FrameLayout uninviteButton;
    }

    //Фабрика
    public static final Factory factory = new Factory();

    public static final class Factory {
        public final FamilyHeaderFragment create(String f_famName, String f_playerName, String f_playerRank) {
            FamilyHeaderFragment data_f = new FamilyHeaderFragment();
            Bundle data_b = new Bundle();
            data_f.setArguments(data_b);

            data_f.famName = f_famName;
            data_f.playerName = f_playerName;
            data_f.playerRank = f_playerRank;

            return data_f;
        }
    }

    /**
     * Only updates the labels and leaves the stored fields unchanged, so a view created later
     * shows the factory values again. Throws a NullPointerException if called before onCreateView
     * or after onDestroyView, when views is null.
     */
    public void setHeaderTexts(String _famName, String _playerName, String _playerRank) {
        views.famNameView.setText(_famName);
        views.playerNameView.setText(_playerName);
        views.playerRankView.setText(_playerRank);
    }
}
