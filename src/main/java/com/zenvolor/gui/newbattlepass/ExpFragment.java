/*
 * Shows an experience screen with a header (time, level, progress bar and prize) and three buyable
 * rows, and turns button presses into calls on the activity's NewLorviDorManager. setHeader and
 * setItem may be called at any time, but they write only while the views holder exists, between
 * onCreateView and onDestroyView. Each buy button sends code 2 with its row index. The navigation
 * buttons send codes 0, 1 and 3, and the close button calls HideResponse.
 */
package com.zenvolor.gui.newbattlepass;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class ExpFragment extends Fragment {
    /**
     * Null outside the view's lifetime; the setters test it to drop calls that come too early or
     * too late.
     */
    private ExpViews views = null;

    /**
     * index must be 0..2, matching the three rows built in onCreateView; count and price are shown
     * as given.
     */
    public void setItem(int index, String count, String price)
    {
        if(views != null) {
            views.countTexts[index].setText( count );
            views.priceTexts[index].setText( price );
        }
    }

    /**
     * mexp is the current points and exp the goal. The text reads mexp / exp followed by a fixed
     * word, and the bar uses exp as its maximum. Example: mexp 250 and exp 1000 give "250 / 1000"
     * and a bar one quarter full.
     */
    public void setHeader(String time, String level, int mexp, int exp, String prize)
    {
        if(views != null) {
            views.timeText.setText( time );
            views.levelText.setText( level );
            views.expText.setText( mexp + " / " + exp + " \u043e\u0447\u043a\u043e\u0432" );
            views.progressBar.setMax( exp );
            views.progressBar.setProgress( mexp );
            views.prizeText.setText( prize );
        }
    }

    public static class ExpViews
    {
        View rootView = null;

        FrameLayout closeButton;

        FrameLayout mainButton;
        FrameLayout tasksButton;
        FrameLayout statButton;

        TextView[] priceTexts;
        TextView[] countTexts;
        LinearLayout[] buyButtons;

        TextView timeText;
        TextView levelText;
        TextView expText;
        TextView prizeText;

        ProgressBar progressBar;

    }


    public static final ExpFragmentFactory FACTORY = new ExpFragmentFactory();

    public static final class ExpFragmentFactory {
        public final ExpFragment newInstance() {
            ExpFragment fragment = new ExpFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public ExpFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        views = new ExpViews();

        View v = inflater.inflate( R.layout.nbp_exp_fragment, container, false);

        views.rootView = v;

        views.priceTexts = new TextView[3];
        views.countTexts = new TextView[3];
        views.buyButtons = new LinearLayout[3];

        View root = views.rootView;
        Resources res = getActivity().getResources();

        // Rows are found by ids ending in 0 to 2. A missing id makes findViewById return null, and
        // the listener setup then throws.
        for(int i=0; i<3; ++i)
        {
            views.countTexts[i] = root.findViewById( res.getIdentifier("nbp_exp_item_count_" + i, "id", getActivity().getPackageName() ) );
            views.priceTexts[i] = root.findViewById( res.getIdentifier("nbp_exp_item_price_" + i, "id", getActivity().getPackageName() ) );
            views.buyButtons[i] = root.findViewById( res.getIdentifier("nbp_exp_item_btn_" + i, "id", getActivity().getPackageName() ) );
            views.buyButtons[i].setOnTouchListener( new PressScaleTouchListener(getActivity(), views.buyButtons[i]) );

            // The click listener needs this final copy of the loop index so that each button sends
            // its own row number.
            final int index = i;

            views.buyButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(2, 1, index);
                }
            });
        }

        views.timeText = v.findViewById(R.id.nbp_main_time);
        views.levelText = v.findViewById(R.id.nbp_main_lvl);
        views.expText = v.findViewById(R.id.nbp_main_exp);
        views.prizeText = v.findViewById(R.id.nbp_main_prize);

        views.progressBar = v.findViewById(R.id.nbp_main_progress);

        // Close hides the screen through HideResponse rather than sending a code.
        views.closeButton = v.findViewById( R.id.nbp_main_btn_close );
        views.closeButton.setOnTouchListener( new PressScaleTouchListener(getActivity(), views.closeButton) );
        views.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().HideResponse();
            }
        });


        views.mainButton = v.findViewById( R.id.nbp_btn_main );
        views.mainButton.setOnTouchListener( new PressScaleTouchListener(getActivity(), views.mainButton) );
        views.mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(0,0,0);
            }
        });

        views.tasksButton = v.findViewById( R.id.nbp_btn_tasks );
        views.tasksButton.setOnTouchListener( new PressScaleTouchListener(getActivity(), views.tasksButton) );
        views.tasksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(1,0,0);
            }
        });

        views.statButton = v.findViewById( R.id.nbp_btn_stat );
        views.statButton.setOnTouchListener( new PressScaleTouchListener(getActivity(), views.statButton) );
        views.statButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(3,0,0);
            }
        });

        return views.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, setHeader and setItem calls do nothing until the view is created again.
        views = null;
    }
}
