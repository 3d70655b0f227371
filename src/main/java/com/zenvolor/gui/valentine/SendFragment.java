/*
 * Shows the player's five gift balances, lets them pick one gift and an amount on a seek bar, and
 * reports each choice through SendResponse on the ValentineManager obtained from
 * NvEventQueueActivity. The factory stores the five counts on the instance. onCreateView then
 * fills a SendViews holder, wires the back button and two send buttons, and calls setupControls,
 * which enables gifts with a positive count and preselects gift 0. selectedIndex and
 * selectedAmount hold the current choice between callbacks. views is cleared in onDestroyView, so
 * methods that touch views work only while the view exists.
 */
package com.zenvolor.gui.valentine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class SendFragment extends Fragment {

    public static final class SendFactory {
        /**
         * Counts are kept only in the counts field and the arguments Bundle is left empty, so a
         * SendFragment built any other way keeps counts null and setupControls wires nothing.
         */
        public final SendFragment create(int count1, int count2, int count3,int count4, int count5) {
            SendFragment sendFragment = new SendFragment();
            Bundle args = new Bundle();

            sendFragment.setArguments(args);

            sendFragment.counts = new int[5];

            sendFragment.counts[0] = count1;
            sendFragment.counts[1] = count2;
            sendFragment.counts[2] = count3;
            sendFragment.counts[3] = count4;
            sendFragment.counts[4] = count5;

            return sendFragment;
        }
    }

    public static final SendFactory factory = new SendFactory();

    public static class SendViews {
        public View root = null;
        public TextView[] balanceLabels;
        public LinearLayout[] giftButtons;
        public TextView currentLabel;
        public SeekBar seekBar;
    }

    public SendViews views = null;

    /**
     * Balance per gift slot, with indices 0–4 matching giftButtons and balanceLabels; it also sets
     * the seek bar maximum for the selected slot.
     */
    private int[] counts;
    private int selectedIndex;
    /**
     * Amount sent by either send button; it follows the seek bar and is reset to 0 on every gift
     * selection.
     */
    private int selectedAmount;

    public ValentineManager getManager() {
        return NvEventQueueActivity.getInstance().getValentineManager();
    }

    /**
     * Gives all five gift buttons the unfilled background; callers run it before selectGift so
     * that only the newly chosen gift ends up filled.
     */
    public void resetGiftBackgrounds() {
        for (int i=0; i < 5; ++i) {
            views.giftButtons[i].setBackground(requireContext().getDrawable(R.drawable.valentine_bg_nofilled));
        }
    }

    /**
     * Highlights the slot, caps the seek bar at that slot's balance, zeroes the amount, then
     * notifies the manager with action 1 and a 1-based gift number: index 2 sends SendResponse(1,
     * 3, 0). With a balance of 0 the bar's maximum is 0, so only 0 can be sent.
     */
    public void selectGift(int index) {
        selectedIndex = index;

        views.giftButtons[index].setBackground(requireContext().getDrawable(R.drawable.valentine_bg_filled));

        views.seekBar.setMax(counts[index]);
        views.seekBar.setProgress(0);
        // Set directly as well, because setProgress(0) reports to the listener only when the
        // progress actually changes.
        selectedAmount = 0;

        getManager().SendResponse(1, index+1, 0);
    }

    public void setupControls() {
        // Null counts means the fragment did not come from the factory; the whole setup is then
        // skipped, leaving labels and gift listeners unset.
        if (counts != null) {

            views.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Copies the bar value into the label and into the amount that the send
                    // buttons use.
                    views.currentLabel.setText("" + i);
                    selectedAmount = i;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            for (int i = 0; i < 5; ++i) {
                // Each label shows the balance with a pieces suffix, so 3 becomes "3 шт".
                views.balanceLabels[i].setText( counts[i] + " шт");

                // Slots with a zero or negative balance get no touch or click listener, so tapping
                // cannot select them.
                if (counts[i] > 0) {
                    views.giftButtons[i].setOnTouchListener(new PressScaleTouchListener(requireContext(), views.giftButtons[i]));
                    final int index = i;
                    views.giftButtons[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resetGiftBackgrounds();
                            selectGift(index);
                        }
                    });
                }

            }

            // The initial selection is slot 0 whether or not its balance is positive, and it sends
            // the same SendResponse(1, 1, 0) that a tap on slot 0 would.
            resetGiftBackgrounds();
            selectGift(0);
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        views=null;
    }

    /**
     * Looks up every view into the holder before calling setupControls, because setupControls
     * reads those fields.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = new SendViews();

        views.root = inflater.inflate(R.layout.valentine_send_fragment, container, false  );

        View root = views.root;

        views.balanceLabels = new TextView[5];
        views.giftButtons = new LinearLayout[5];

        views.balanceLabels[0] = root.findViewById(R.id.valentine_frag_send_balance1);
        views.balanceLabels[1] = root.findViewById(R.id.valentine_frag_send_balance2);
        views.balanceLabels[2] = root.findViewById(R.id.valentine_frag_send_balance3);
        views.balanceLabels[3] = root.findViewById(R.id.valentine_frag_send_balance4);
        views.balanceLabels[4] = root.findViewById(R.id.valentine_frag_send_balance5);

        views.giftButtons[0] = root.findViewById(R.id.valentine_frag_send_gift1);
        views.giftButtons[1] = root.findViewById(R.id.valentine_frag_send_gift2);
        views.giftButtons[2] = root.findViewById(R.id.valentine_frag_send_gift3);
        views.giftButtons[3] = root.findViewById(R.id.valentine_frag_send_gift4);
        views.giftButtons[4] = root.findViewById(R.id.valentine_frag_send_gift5);

        views.currentLabel = root.findViewById(R.id.valentine_frag_send_current);

        views.seekBar = root.findViewById(R.id.valentine_frag_send_seek);

        final TextView sendButton1 = root.findViewById(R.id.valentine_frag_send_btn1);
        final LinearLayout sendButton2 = root.findViewById(R.id.valentine_frag_send_btn2);

        final LinearLayout backButton = root.findViewById(R.id.valentine_frag_send_back);
        backButton.setOnTouchListener(new PressScaleTouchListener(requireContext(), backButton));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button reports action 0 with both arguments zero.
                getManager().SendResponse(0, 0, 0);
            }
        });

        sendButton1.setOnTouchListener(new PressScaleTouchListener(requireContext(), sendButton1));
        sendButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both send buttons use action 1, as gift selection does, but with codes 6 and 7,
                // above gift numbers 1–5, and they carry the current seek bar amount.
                getManager().SendResponse(1, 6, selectedAmount);
            }
        });

        sendButton2.setOnTouchListener(new PressScaleTouchListener(requireContext(), sendButton2));
        sendButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getManager().SendResponse(1, 7, selectedAmount);
            }
        });

        setupControls();

        return views.root;
    }
}
