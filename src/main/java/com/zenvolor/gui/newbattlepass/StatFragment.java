/*
 * Shows the stats page: header texts and a progress bar filled by setStats, a vertical list backed
 * by the manager's taskItemAdapter, and close, main, tasks and exp buttons that call the manager.
 * A scroll listener pages the list, sending a request with the current item count once the last
 * visible row is within three of the end. lastPosition keeps the same count from being requested
 * twice. setStats does nothing while no view exists, so its values must be sent again after the
 * view is recreated.
 */
package com.zenvolor.gui.newbattlepass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class StatFragment extends Fragment {
    public static final StatFragmentFactory factory = new StatFragmentFactory();

    /**
     * Item count at the last page request; kept on the fragment and not reset in onDestroyView, so
     * a new view with the same count makes no request until the list grows.
     */
    int lastPosition = 0;

    private StatViews views = null;

    /*
     *   INTERFACE METHODS
     */

    public void setStats(String time, String lvl, int exp, int expTotal, String premiumPrize) {
        // Updates only while the view exists; max is set before progress because ProgressBar
        // clamps progress to the current max, so exp 350 of expTotal 1000 shows "350 / 1000 очков"
        // and a bar 35% full.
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
        views = new StatViews();
        views.root = inflater.inflate(R.layout.nbp_stat_fragment, container, false);

        views.timeText = views.root.findViewById(R.id.nbp_main_time);
        views.lvlText = views.root.findViewById(R.id.nbp_main_lvl);
        views.expText = views.root.findViewById(R.id.nbp_main_exp);
        views.prizeText = views.root.findViewById(R.id.nbp_main_prize);
        views.progress = views.root.findViewById(R.id.nbp_main_progress);
        views.statList = views.root.findViewById(R.id.nbp_stat_view);
        var layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        views.statList.setLayoutManager(layoutManager);
        // The list uses the manager's adapter rather than one made here, so its rows come from
        // whatever the manager has put in it.
        views.statList.setAdapter(NvEventQueueActivity.getInstance().getNewLorviDorManager().taskItemAdapter);
        views.closeButton = views.root.findViewById(R.id.nbp_main_btn_close);
        views.closeButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.closeButton));
        // Close asks the manager to hide the screen, while main, tasks and exp send SendResponse
        // with first values 0, 1 and 2.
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
        views.tasksButton = views.root.findViewById(R.id.nbp_btn_tasks);
        views.tasksButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.tasksButton));
        views.tasksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(1, 0, 0);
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
        views.statList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // pos is the item count: with 20 items and last visible row 17, 20 <= 20 sends
                // SendResponse(3, 1, 20) and sets lastPosition to 20; later scrolls send nothing
                // until more items arrive.
                int pos = layoutManager.getItemCount();

                // request more entries when the end of the list comes near
                if (pos <= layoutManager.findLastVisibleItemPosition() + 3 && pos != lastPosition){
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(3, 1, pos);
                    lastPosition = pos;
                }
            }
        });
        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the views are dropped, so setStats is ignored until a new view exists; lastPosition
        // stays.
        this.views = null;
    }

    /*
     *   CLASSES
     */

    public static final class StatFragmentFactory {
        public final StatFragment create() {
            StatFragment fragment = new StatFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

    public static class StatViews {
        FrameLayout closeButton = null;
        FrameLayout mainButton = null;
        FrameLayout tasksButton = null;
        FrameLayout expButton = null;
        RecyclerView statList = null;
        TextView timeText = null;
        TextView lvlText = null;
        TextView expText = null;
        TextView prizeText = null;
        ProgressBar progress = null;
        View root = null;
    }
}
