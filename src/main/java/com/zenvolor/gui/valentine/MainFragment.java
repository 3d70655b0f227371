/*
 * Shows the valentine event's main page, where four counters and six label strings from the
 * factory fill three tier progress bars, their target panels and the counter texts.
 * MainFragmentFactory.create stores the counters on the new instance but the labels in a static
 * array, so every instance reads the labels of the latest create call. onCreateView binds all
 * views into a ViewHolder and then calls updateTexts, which calls updateProgress, which uses
 * resetProgress and showTarget; all of these need views and a context. Buttons only report presses
 * to the native side through the ValentineManager's SendResponse.
 */
package com.zenvolor.gui.valentine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

public class MainFragment extends Fragment {
    /**
     * Counters in factory order: 0 is shown in giftsText, 1 and 2 as x/3 play progress, and 3 in
     * allGiftsText and as the tier value; null until create sets it.
     */
    private Integer[] stats;
    /**
     * Static: indices 0 to 2 are target names and 3 to 5 their texts, overwritten by each factory
     * create call and shared by all instances.
     */
    private static String[] labels;

    /**
     * Non-null only between onCreateView and onDestroyView; the update methods need it set.
     */
    public ViewHolder views = null;
    public static final MainFragmentFactory factory = new MainFragmentFactory();

    /**
     * Clears all three tiers (panels hidden, bars at 0, frames unfilled) so updateProgress can set
     * exactly one tier from scratch.
     */
    public void resetProgress() {
        for (int i = 0; i < 3; i++) {
            views.targetLayouts[i].setVisibility(View.GONE);
            views.progressBars[i].setProgress(0);
            views.progressFrames[i].setBackground(getContext().getDrawable(ru.bravovex.crimemobile.R.drawable.ic_valentine_elipse_nofilled));
        }
    }

    public void updateProgress() {
        if (stats != null) {
            resetProgress();
            // First tier: below 1,000,000, bar 0 shows stats[3] out of 1,000,000, so 250,000 gives
            // a quarter-full bar.
            if (stats[3] < 1000000) {
                showTarget(0);
                // Max is set before progress because ProgressBar clamps progress to the current
                // max; with the default max of 100 the value would be cut to 100.
                views.progressBars[0].setMax(1000000);
                views.progressBars[0].setProgress(stats[3]);
            }
            // Second tier: from 1,000,000 up to 2,999,999, bar 0 is shown full as 100 of 100 and
            // bar 1 shows the excess over 1,000,000 out of 2,000,000, so 1,500,000 gives 500,000,
            // a quarter.
            if (stats[3] < 3000000 && stats[3] >= 1000000) {
                views.progressFrames[0].setBackground(getContext().getDrawable(ru.bravovex.crimemobile.R.drawable.valentine_button_nostroke_filled));
                showTarget(1);
                views.progressBars[1].setMax(2000000);
                views.progressBars[1].setProgress(stats[3] - 1000000);
                views.progressBars[0].setMax(100);
                views.progressBars[0].setProgress(100);
            }
            // Third tier: bars 0 and 1 are full and bar 2 shows progress past 3,000,000 out of
            // 2,000,000; from 5,000,000 on its frame is filled too.
            if (stats[3] >= 3000000) {
                views.progressFrames[0].setBackground(getContext().getDrawable(ru.bravovex.crimemobile.R.drawable.valentine_button_nostroke_filled));
                views.progressFrames[1].setBackground(getContext().getDrawable(ru.bravovex.crimemobile.R.drawable.valentine_button_nostroke_filled));
                if (stats[3] >= 5000000) {
                    views.progressFrames[2].setBackground(getContext().getDrawable(ru.bravovex.crimemobile.R.drawable.valentine_button_nostroke_filled));
                }
                showTarget(2);
                views.progressBars[2].setMax(2000000);
                views.progressBars[2].setProgress(stats[3] - 3000000);
                views.progressBars[0].setMax(100);
                views.progressBars[0].setProgress(100);
                views.progressBars[1].setMax(100);
                views.progressBars[1].setProgress(100);
            }
            // Each call attaches new touch and click listeners, replacing those of the previous
            // call; a frame click opens that tier's panel whatever tier has been reached.
            for (int i = 0; i < 3; i++) {
                views.progressFrames[i].setOnTouchListener(new PressScaleTouchListener(getContext(), views.progressFrames[i]));
                // Copied into a final local so the anonymous listener captures this loop's index
                // rather than the changing i.
                final int index = i;
                views.progressFrames[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTarget(index);
                    }
                });
            }
        }
    }

    /**
     * ind must be 0 to 2; panel ind gets labels[ind] as its name and labels[ind + 3] as its text,
     * so 1 shows labels[1] and labels[4].
     */
    public void showTarget(int ind) {
        for (int i = 0; i < 3; i++) {
            views.targetLayouts[i].setVisibility(View.GONE);
        }
        views.targetLayouts[ind].setVisibility(View.VISIBLE);
        views.nameViews[ind].setText(labels[ind]);
        views.textViews[ind].setText(labels[ind + 3]);
    }

    /**
     * Writes the four counters into their texts and then redraws the tiers; does nothing before
     * the factory has set stats.
     */
    public void updateTexts() {
        if (stats != null) {
            views.giftsText.setText(stats[0] + " шт");
            views.play1Text.setText(stats[1] + "/3");
            views.play2Text.setText(stats[2] + "/3");
            views.allGiftsText.setText(stats[3] + " шт");
            updateProgress();
        }
    }

    public ValentineManager getManager() {
        // Looked up through the activity singleton on each call rather than held by the fragment.
        return NvEventQueueActivity.getInstance().getValentineManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh holder for each view, dropped again in onDestroyView.
        views = new ViewHolder();

        View view = inflater.inflate(ru.bravovex.crimemobile.R.layout.valentine_main_fragment, container, false);
        views.root = view;

        // Only these three arrays are allocated here; nameViews and textViews are sized in
        // ViewHolder's field initialisers.
        views.progressBars = new ProgressBar[3];
        views.progressFrames = new FrameLayout[3];
        views.targetLayouts = new LinearLayout[3];

        views.giftsText = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_gifts);

        LinearLayout sendGifts = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_gift_send);
        TextView buyGifts = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_gift_buy);

        views.play1Text = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_play1_progress);
        views.play2Text = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_play2_progress);
        TextView play1 = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_play1);
        TextView play2 = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_play2);

        views.allGiftsText = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_allgifts);

        views.progressBars[0] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_progressbar1);
        views.progressBars[1] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_progressbar2);
        views.progressBars[2] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_progressbar3);

        views.progressFrames[0] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_progressframe1);
        views.progressFrames[1] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_progressframe2);
        views.progressFrames[2] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_progressframe3);

        views.targetLayouts[0] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_target1);
        views.targetLayouts[1] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_target2);
        views.targetLayouts[2] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_frag_main_target3);

        views.nameViews[0] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_name_target_1);
        views.nameViews[1] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_name_target_2);
        views.nameViews[2] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_name_target_3);

        views.textViews[0] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_text_target_1);
        views.textViews[1] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_text_target_2);
        views.textViews[2] = view.findViewById(ru.bravovex.crimemobile.R.id.valentine_text_target_3);

        sendGifts.setOnTouchListener(new PressScaleTouchListener(getContext(), sendGifts));
        sendGifts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the triple (1, 0, 0) to the native side; the fragment itself does not
                // change.
                getManager().SendResponse(1, 0, 0);
            }
        });
        buyGifts.setOnTouchListener(new PressScaleTouchListener(getContext(), buyGifts));
        buyGifts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buying sends (3, 0, 0), the same triple the manager's shop tab button sends.
                getManager().SendResponse(3, 0, 0);
            }
        });
        play1.setOnTouchListener(new PressScaleTouchListener(getContext(), play1));
        play1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two play buttons differ only in the middle value, 3 or 4.
                getManager().SendResponse(0, 3, 0);
            }
        });
        play2.setOnTouchListener(new PressScaleTouchListener(getContext(), play2));
        play2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getManager().SendResponse(0, 4, 0);
            }
        });

        // Runs once the holder is filled, so the first display already shows the factory values.
        updateTexts();

        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        views = null;
    }

    public static class ViewHolder {
        public View root = null;
        public LinearLayout[] targetLayouts;
        public TextView[] nameViews = new TextView[3];
        public TextView[] textViews = new TextView[3];
        public TextView giftsText;
        public TextView play1Text;
        public TextView play2Text;
        public TextView allGiftsText;
        public ProgressBar[] progressBars;
        public FrameLayout[] progressFrames;
    }

    public static final class MainFragmentFactory {
        public final MainFragment create(int wrappedDollsCount, int spefication1Completed, int spefication2Completed, int pvpVictoriesCount, String label1, String label2, String label3, String desc1, String desc2, String desc3) {
            MainFragment fragment = new MainFragment();
            fragment.setArguments(new Bundle());
            // Counters are boxed in argument order, so the fourth argument, pvpVictoriesCount,
            // becomes the tier value stats[3].
            fragment.stats = new Integer[4];
            fragment.stats[0] = wrappedDollsCount;
            fragment.stats[1] = spefication1Completed;
            fragment.stats[2] = spefication2Completed;
            fragment.stats[3] = pvpVictoriesCount;
            // Replaces the static labels for every instance, including fragments created earlier.
            MainFragment.labels = new String[6];
            MainFragment.labels[0] = label1;
            MainFragment.labels[1] = label2;
            MainFragment.labels[2] = label3;
            MainFragment.labels[3] = desc1;
            MainFragment.labels[4] = desc2;
            MainFragment.labels[5] = desc3;
            return fragment;
        }
    }
}
