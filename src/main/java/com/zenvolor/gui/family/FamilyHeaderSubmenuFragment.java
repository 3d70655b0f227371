/*
 * Renders a plain submenu header with a title, the player's name and rank, and back and close
 * buttons. It follows the same flow as the coins header, without a coin counter. The factory fills
 * public fields, and onCreateView finds the views, wires the buttons to FamilyManager.SendResponse
 * and binds the stored text.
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

public class FamilyHeaderSubmenuFragment extends Fragment {

    private HeaderViews views;

    /**
     * Stays 0 unless the factory sets it. The back button sends it as the first response value.
     */
    public int actionId = 0;
    public String title;
    public String name;
    public String rank;

    private static class HeaderViews {
        public View root = null;
        public TextView titleText;
        public TextView nameText;
        public TextView rankText;
        public FrameLayout closeButton;
        public LinearLayout backButton;
    }

    public static final class Factory {
        public final FamilyHeaderSubmenuFragment create(int actionId, String title, String name, String rank) {
            FamilyHeaderSubmenuFragment fragment = new FamilyHeaderSubmenuFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            fragment.actionId = actionId;
            fragment.title = title;
            fragment.name = name;
            fragment.rank = rank;
            return fragment;
        }
    }

    public static final Factory factory = new Factory();

    /**
     * Writes into views, so call it only while the view exists and views is not null.
     */
    public void bindHeader(String title, String name, String rank) {
        views.titleText.setText(title);
        views.nameText.setText(name);
        views.rankText.setText(rank);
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
        views.root = inflater.inflate(R.layout.family_header_submenu_fragment, container, false);

        views.titleText = views.root.findViewById(R.id.fam_header_submenu_title);
        views.nameText = views.root.findViewById(R.id.fam_header_submenu_name);
        views.rankText = views.root.findViewById(R.id.fam_header_submenu_rank);

        views.closeButton = views.root.findViewById(R.id.fam_header_submenu_close);
        // Both buttons are found before any listener is attached below.
        views.backButton = views.root.findViewById(R.id.fam_header_submenu_back);

        views.closeButton.setOnTouchListener(new PressScaleTouchListener(this.getContext(), views.closeButton));
        views.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Close sends the fixed values 255, 255, 255, independent of actionId.
                NvEventQueueActivity.getInstance().getFamilyManager().SendResponse(255, 255, 255);
            }
        });

        views.backButton.setOnTouchListener(new PressScaleTouchListener(this.getContext(), views.backButton));
        views.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // actionId is a public field read at click time, so changing it after creation
                // changes what later back taps send. With actionId 2, back sends 2, 0, 0.
                getFamilyManager().SendResponse(actionId, 0, 0);
            }
        });

        // Runs after all the text views have been looked up, since bindHeader writes into them.
        bindHeader(title, name, rank);
        return views.root;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Clears the holder, after which bindHeader must not be called.
        views = null;
    }
}
