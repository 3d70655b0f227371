/*
 * Shows four quest progress counters, two prize labels and four claim buttons built from eight
 * integers passed to the factory, and sends claim clicks to the ValentineManager as action 2. The
 * factory packs the arguments into states in a non-sequential order. updateStates is called once
 * from onCreateView after the views are looked up; it reads slots 0–3 as counters out of 3 and
 * slots 4–7 as flags that enable and restyle buttons 0–3. views is cleared in onDestroyView.
 */
package com.zenvolor.gui.valentine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class TasksFragment extends Fragment {

    public static final class TasksFactory {
        /**
         * Slot mapping: 0=quest1, 1=quest3, 2=state1 and 3=state3 are the counters shown as n/3,
         * and 4=quest2, 5=quest4, 6=state2 and 7=state4 are the button flags. For example,
         * create(3, 1, 0, 0, 2, 0, 0, 0) gives states [3, 0, 2, 0, 1, 0, 0, 0].
         */
        public final TasksFragment create(int quest1, int quest2, int quest3,int quest4,int state1,int state2,int state3,int state4) {
            TasksFragment fragment = new TasksFragment();
            Bundle args = new Bundle();

            fragment.setArguments(args);

            fragment.states = new Integer[8];

            fragment.states[0] = quest1;
            fragment.states[1] = quest3;
            fragment.states[2] = state1;
            fragment.states[3] = state3;

            fragment.states[4] = quest2;
            fragment.states[5] = quest4;
            fragment.states[6] = state2;
            fragment.states[7] = state4;

            return fragment;
        }
    }

    public static final TasksFactory factory = new TasksFactory();

    public static class TasksViews {
        public View root = null;
        public TextView[]  questButtons;
        public TextView[]  prizeLabels;
        public TextView[]  progressLabels;

    }

    public TasksViews views = null;

    /**
     * Boxed values are unboxed by the == comparisons below; the factory fills all eight slots.
     */
    private Integer[] states;

    public ValentineManager getManager() {
        return NvEventQueueActivity.getInstance().getValentineManager();
    }

    /**
     * Requires views to be set. Continuing the example [3, 0, 2, 0, 1, 0, 0, 0]: prize label 0
     * reads "XS Подарок" because slot 2 is 2, and button 0 is highlighted because slot 4 is 1.
     * Button 0 gets the S text because slot 0 is 3, and progress reads 3/3, 0/3, 2/3, 0/3.
     */
    public void updateStates() {
        if (states != null) {

            if (states[2] == 2) {
                views.prizeLabels[0].setText("XS Подарок");
            }

            if (states[3] == 2) {
                views.prizeLabels[1].setText("XS Подарок");
            }

            for (int i = 0; i<4; ++i) {
                final int index = i;

                if (i < 2) {

                    // Buttons 0 and 1 get a click listener here only when their flag, slot 4 or 5,
                    // is 1; otherwise no listener is attached and their look is left unchanged.
                    if (states[i + 4] == 1) {
                        views.questButtons[i].setBackground(requireContext().getDrawable(R.drawable.valentine_bg_filled));
                        views.questButtons[i].setTextColor(Color.parseColor("#ffffff"));
                        views.questButtons[i].setOnTouchListener(new PressScaleTouchListener(requireContext(), views.questButtons[i]));
                        views.questButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Claim codes are 1-based button numbers, so button 1 sends
                                // SendResponse(2, 2, 0).
                                getManager().SendResponse(2, index+1, 0);
                            }
                        });

                        // The S text appears only when the counter in slot i is exactly 3; any
                        // other counter gives the XS text.
                        if (states[i] == 3) {
                            views.questButtons[i].setText("Получить S подарок");
                        } else {
                            views.questButtons[i].setText("Получить XS подарок");
                        }
                    }

                } else {
                    // the last two buttons stay clickable even when not highlighted
                    views.questButtons[i].setOnTouchListener(new PressScaleTouchListener(requireContext(), views.questButtons[i]));
                    views.questButtons[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getManager().SendResponse(2, index + 1, 0);
                        }
                    });

                    // The flags for buttons 2 and 3 are slots 6 and 7, and these buttons use
                    // valentine_button_filled rather than the valentine_bg_filled of buttons 0 and
                    // 1.
                    if (states[i + 4] == 1) {

                        views.questButtons[i].setBackground(requireContext().getDrawable(R.drawable.valentine_button_filled));
                        views.questButtons[i].setTextColor(Color.parseColor("#ffffff"));

                        // This is the opposite test to the first pair: here any counter other than
                        // 2 gives the S text.
                        if (states[i] != 2) {
                            views.questButtons[i].setText("Получить S подарок");
                        } else {
                            views.questButtons[i].setText("Получить XS подарок");
                        }
                    }
                }
            }

            // Counters are printed as they are over a fixed 3 with no clamping, so a value of 5
            // shows as 5/3.
            views.progressLabels[0].setText(states[0] + "/3");
            views.progressLabels[1].setText(states[1] + "/3");
            views.progressLabels[2].setText(states[2] + "/3");
            views.progressLabels[3].setText(states[3] + "/3");
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        views = null;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = new TasksViews();

        views.root = inflater.inflate(R.layout.valentine_tasks_fragment, container, false  );

        final View root = views.root;

        views.progressLabels = new TextView[4];
        views.questButtons = new TextView[4];
        views.prizeLabels = new TextView[2];

        views.progressLabels[0] = root.findViewById(R.id.valentine_frag_tasks_quest1);
        views.progressLabels[1] = root.findViewById(R.id.valentine_frag_tasks_quest2);
        views.progressLabels[2] = root.findViewById(R.id.valentine_frag_tasks_quest3);
        views.progressLabels[3] = root.findViewById(R.id.valentine_frag_tasks_quest4);

        views.questButtons[0] = root.findViewById(R.id.valentine_frag_tasks_quest1_btn);
        views.questButtons[1] = root.findViewById(R.id.valentine_frag_tasks_quest2_btn);
        views.questButtons[2] = root.findViewById(R.id.valentine_frag_tasks_quest3_btn);
        views.questButtons[3] = root.findViewById(R.id.valentine_frag_tasks_quest4_btn);

        views.prizeLabels[0] = root.findViewById(R.id.valentine_frag_tasks_prize1);
        views.prizeLabels[1] = root.findViewById(R.id.valentine_frag_tasks_prize2);

        // updateStates runs after every lookup because it writes into the arrays filled above.
        updateStates();

        return views.root;
    }
}
