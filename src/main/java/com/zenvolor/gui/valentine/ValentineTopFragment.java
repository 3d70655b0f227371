/*
 * Shows four vertical lists, each fed by an adapter held by the host activity's ValentineManager,
 * plus two toggle buttons. Tapping either button clears the manager's items, sends a request
 * through SendResponse, and marks the tapped button filled and the other unfilled. The adapters
 * belong to the manager, not the fragment, so they are attached on each view creation and detached
 * again in onDestroyView.
 */
package com.zenvolor.gui.valentine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

public class ValentineTopFragment extends Fragment
{

    /**
     * Shared factory; newInstance creates the fragment with an argument bundle already attached.
     */
    public final static Factory factory = new Factory();

    /**
     * Holds references into the current view hierarchy. It is set in onCreateView and cleared in
     * onDestroyView, so it is null whenever no view exists.
     */
    public TopFragmentViews views = null;

    public static class TopFragmentViews
    {
        public RecyclerView valentinesList = null;
        public View root = null;
        public FrameLayout dayButton, allButton;
    }

    public ValentineTopFragment() {}

    /**
     * Looks up the manager through the activity singleton on each call rather than caching it, so
     * the fragment uses whichever manager the activity holds at that moment.
     */
    public ValentineManager getValentineManager2()
    {
        return NvEventQueueActivity.getInstance().getValentineManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState )
    {
        this.views = new TopFragmentViews();
        this.views.root = inflater.inflate(ru.bravovex.crimemobile.R.layout.valentine_top_fragment, container, false);
        // Each RecyclerView needs its own LinearLayoutManager, because one layout manager cannot
        // be attached to two RecyclerViews at once; hence four separate instances.
        LinearLayoutManager valentinesLayout = new LinearLayoutManager(getContext());
        valentinesLayout.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager giftsLayout = new LinearLayoutManager(getContext());
        giftsLayout.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager game1 = new LinearLayoutManager(getContext());
        game1.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager game2 = new LinearLayoutManager(getContext());
        game2.setOrientation(LinearLayoutManager.VERTICAL);

        this.views.valentinesList = this.views.root.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_top_rec_valentines);
        this.views.valentinesList.setLayoutManager(valentinesLayout);
        this.views.valentinesList.setAdapter(this.getValentineManager2().adapter1);

        // Only the first list is kept in views; the other three are found by id again when their
        // adapters are detached.
        RecyclerView giftsList = this.views.root.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_top_rec_gifts);
        giftsList.setLayoutManager(giftsLayout);
        giftsList.setAdapter(this.getValentineManager2().adapter2);
        RecyclerView game1List = this.views.root.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_top_rec_game1);
        game1List.setLayoutManager(game1);
        game1List.setAdapter(this.getValentineManager2().adapter3);
        RecyclerView game2List = this.views.root.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_top_rec_game2);
        game2List.setLayoutManager(game2);
        game2List.setAdapter(this.getValentineManager2().adapter4);

        this.views.dayButton = this.views.root.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_top_day);
        this.views.allButton = this.views.root.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_top_all);
        this.views.dayButton.setOnTouchListener(new PressScaleTouchListener(getContext(), this.views.dayButton));
        this.views.dayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items are cleared before the request is sent. The day button sends 4, 0, 0 and
                // the all button sends 4, 1, 0, so the two differ only in the second argument.
                ValentineTopFragment.this.getValentineManager2().clearItems();
                ValentineTopFragment.this.getValentineManager2().SendResponse(4, 0, 0);
                // After a click, the tapped button shows the filled drawable and the other shows
                // the unfilled one.
                ValentineTopFragment.this.views.allButton.setBackground(ValentineTopFragment.this.getContext().getDrawable(ru.bravovex.crimemobile.R.drawable.valentine_button_gr_nofilled));
                ValentineTopFragment.this.views.dayButton.setBackground(ValentineTopFragment.this.getContext().getDrawable(ru.bravovex.crimemobile.R.drawable.valentine_button_gr_filled));
            }
        });
        this.views.allButton.setOnTouchListener(new PressScaleTouchListener(getContext(), this.views.allButton));
        this.views.allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValentineTopFragment.this.getValentineManager2().clearItems();
                ValentineTopFragment.this.getValentineManager2().SendResponse(4, 1, 0);
                ValentineTopFragment.this.views.dayButton.setBackground(ValentineTopFragment.this.getContext().getDrawable(ru.bravovex.crimemobile.R.drawable.valentine_button_gr_nofilled));
                ValentineTopFragment.this.views.allButton.setBackground(ValentineTopFragment.this.getContext().getDrawable(ru.bravovex.crimemobile.R.drawable.valentine_button_gr_filled));
            }
        });
        return this.views.root;
    }

    @Override
    public void onDestroyView()
    {
        // The adapters live in the manager and outlive this view, so each is detached with
        // setAdapter(null), which unregisters the RecyclerView from it before the hierarchy is
        // torn down.
        this.views.valentinesList.setAdapter(null);
        ((RecyclerView) this.views.root.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_top_rec_gifts)).setAdapter(null);
        ((RecyclerView) this.views.root.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_top_rec_game1)).setAdapter(null);
        ((RecyclerView) this.views.root.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_top_rec_game2)).setAdapter(null);
        super.onDestroyView();
        // Cleared after super, so no view references remain once the view is destroyed.
        this.views = null;
    }

    public static final class Factory
    {
        public final ValentineTopFragment newInstance()
        {
            ValentineTopFragment fragment = new ValentineTopFragment();
            // An empty bundle is attached so getArguments returns non-null for this instance.
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }
}
