/*
 * Shows the tasks page: the same header texts and progress bar as the stats page, filled by
 * setStats, and a grid backed by the manager's rewardItemAdapter. Its close, main, exp and stat
 * buttons each send one request to the manager; none of them switches the page itself. setStats is
 * a no-op until onCreateView has built the views.
 */
package com.zenvolor.gui.newbattlepass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class TasksFragment extends Fragment {
    public static final TasksFragmentFactory factory = new TasksFragmentFactory();

    /**
     * Set in onCreateView and cleared in onDestroyView; setStats checks it, so calls outside that
     * span are ignored.
     */
    private TasksViews views = null;

    /*
     *   INTERFACE METHODS
     */

    public void setStats(String time, String lvl, int exp, int expTotal, String premiumPrize) {
        // exp 350 and expTotal 1000 give the text "350 / 1000 очков" and a bar 35% full; max is
        // set before progress because ProgressBar clamps progress to the current max.
        if (this.views != null) {
            views.timeText.setText(time);
            views.lvlText.setText(lvl);
            views.expText.setText(exp + " / " + expTotal + " очков");
            views.progress.setMax(expTotal);
            views.progress.setProgress(exp);
            views.prizeText.setText(premiumPrize);
        }
    }

    /*
     *   OVERRIDES
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        views = new TasksViews();
        views.root = inflater.inflate(R.layout.nbp_tasks_fragment, container, false);

        views.timeText = views.root.findViewById(R.id.nbp_main_time);
        views.lvlText = views.root.findViewById(R.id.nbp_main_lvl);
        views.expText = views.root.findViewById(R.id.nbp_main_exp);
        views.prizeText = views.root.findViewById(R.id.nbp_main_prize);
        views.progress = views.root.findViewById(R.id.nbp_main_progress);
        views.tasksGrid = views.root.findViewById(R.id.nbp_tasks_view);
        // The grid gets the manager's adapter rather than one made here, so its contents come from
        // the manager.
        views.tasksGrid.setAdapter(NvEventQueueActivity.getInstance().getNewLorviDorManager().rewardItemAdapter);
        views.closeButton = views.root.findViewById(R.id.nbp_main_btn_close);
        views.closeButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.closeButton));
        views.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().HideResponse();
            }
        });
        views.mainButton = views.root.findViewById(R.id.nbp_btn_main);
        views.mainButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.mainButton));
        views.mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(0, 0, 0);
            }
        });
        views.expButton = views.root.findViewById(R.id.nbp_btn_exp);
        views.expButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.expButton));
        views.expButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(2, 0, 0);
            }
        });
        views.statButton = views.root.findViewById(R.id.nbp_btn_stat);
        views.statButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.statButton));
        // The stat button sends (3, 0, 0); the stats page's paging request uses the same first
        // value with 1 as the second.
        views.statButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(3, 0, 0);
            }
        });
        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are dropped so later setStats calls skip the update.
        this.views = null;
    }

    /*
     *   CLASSES
     */

    public static final class TasksFragmentFactory {
        /**
         * Attaches an empty Bundle so the fragment's arguments are non-null.
         */
        public final TasksFragment create() {
            TasksFragment fragment = new TasksFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

    /**
     * Holder for the views found in onCreateView, discarded as a whole in onDestroyView.
     */
    public static class TasksViews {
        FrameLayout closeButton = null;
        FrameLayout mainButton = null;
        FrameLayout statButton = null;
        FrameLayout expButton = null;
        GridView tasksGrid = null;
        TextView timeText = null;
        TextView lvlText = null;
        TextView expText = null;
        TextView prizeText = null;
        ProgressBar progress = null;
        View root = null;
    }
}
