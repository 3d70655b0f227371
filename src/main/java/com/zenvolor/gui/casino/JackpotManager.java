/*
 * Drives a three-reel slot-machine overlay. The player types a bet, and the start button works
 * only for bets from 1000 to 10,000,000 while no spin runs; a press reports the bet through the
 * native returnJackpotManager call. spin, given an optional forced middle symbol and a win amount,
 * builds the reel results, hands each adapter a scroll range and runs a six-second animator that
 * scrolls the RecyclerViews. setSpinning is the shared state switch: it locks or unlocks the
 * input, re-reads the bet and refreshes the start button. It is called from the text watcher,
 * restore, spin and the animation end.
 */
package com.zenvolor.gui.casino;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.overlay.FadingOverlay;

import app.ui.CustomTypefaceSpan;
import app.ui.PressScaleTouchListener;
import app.ui.TimedAnimator;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.util.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Random;

import ru.bravovex.crimemobile.R;

import slots.ReelAdapter;

import androidx.core.content.res.ResourcesCompat;

public class JackpotManager extends FadingOverlay {
    private FrameLayout startButton;
    private ImageView startButtonBg;
    private LinearLayout winLayout;
    private EditText inputField;
    private LinearLayout betLayout;
    private TextView betText;
    private TextView winText;
    private ImageView selectedImage;

    /**
     * One adapter, layout manager and RecyclerView per reel, indexed 0..2; the same index ties an
     * adapter to its layout manager and view.
     */
    private final ReelAdapter[] adapters = new ReelAdapter[3];
    /**
     * Last successfully parsed bet; it is clamped to zero or more and keeps its old value when the
     * field doesn't parse.
     */
    private int bet = 0;

    private final LinearLayoutManager[] layoutManagers = new LinearLayoutManager[3];
    private final CustomRecyclerView[] recyclerViews = new CustomRecyclerView[3];

    /**
     * True from spin until the animation ends; while true the input is locked and the start button
     * has no click handler.
     */
    private boolean spinning = false;
    private final Random random = new Random();

    public JackpotManager(NvEventQueueActivity activity)
    {
        super(activity);
    }

    private void hideKeyboard() {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    // Three random symbols (0..4); if all three match, one of them is replaced so they never all match
    public ArrayList<Integer> generateReels() {
        ArrayList<Integer> reels = new ArrayList<>();
        boolean allEqual = true;

        for(int i = 0; i < 3; i++) {
            int reel = random.nextInt(5);

            // allEqual starts true and drops to false at the first symbol that differs from the
            // one before it.
            if(i > 0) {
                if(reel != reels.get(i - 1)) {
                    allEqual = false;
                }
            }

            reels.add(reel);
        }

        if(allEqual) {
            ArrayList<Integer> values = new ArrayList<>();
            for(int i = 0; i < 5; i++) {
                values.add(i);
            }

            // reels.get(0) is an Integer, so this removes that symbol value, not an index; the
            // replacement then differs from the two untouched equal symbols, e.g. [2,2,2] can
            // become [2,4,2] but never stays [2,2,2].
            values.remove(reels.get(0));
            reels.set(random.nextInt(reels.size()), values.get(random.nextInt(values.size())));
        }

        return reels;
    }

    @Override
    public void onCreateView()
    {
        // Builds the view only once; a call while already attached leaves the existing views and
        // state alone.
        if(!isAttached()) {
            container = (ViewGroup)((LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.casino_jackpot, null);
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            FrameLayout.LayoutParams lparams = (FrameLayout.LayoutParams)container.getLayoutParams();
            // Replaces the full-screen size passed to addView with a fixed width, content height
            // and centred placement.
            lparams.width = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._467sdp); //размер фрейма
            lparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lparams.gravity = Gravity.CENTER;
            container.setLayoutParams(lparams);

            View closeBtn = container.findViewById(R.id.btn_close);

            TextView nameView = container.findViewById(R.id.name);
            betLayout = container.findViewById(R.id.text_bet_layout);
            betText = container.findViewById(R.id.text_bet);
            winLayout = container.findViewById(R.id.text_win_layout);
            winText = container.findViewById(R.id.text_win);
            selectedImage = container.findViewById(R.id.image_selected);
            inputField = container.findViewById(R.id.input);
            startButton = container.findViewById(R.id.btn_start);
            startButtonBg = container.findViewById(R.id.btn_start_bg);

            for(int i = 0; i < 3; i++) {
                // Reel views are found by the names recycler_0 to recycler_2; if one is missing,
                // findViewById returns null and the next line throws.
                recyclerViews[i] = container.findViewById(activity.getResources().getIdentifier("recycler_" + i, "id", activity.getPackageName()));
                SimpleItemAnimator animator = (SimpleItemAnimator)recyclerViews[i].getItemAnimator();
                if(animator != null) {
                    // Turns off the change animation, so rebinding an item does not crossfade.
                    animator.setSupportsChangeAnimations(false);
                    recyclerViews[i].setItemAnimator(animator);
                }

                // reverseLayout is true, so position 0 sits at the bottom and higher positions
                // stack upward.
                layoutManagers[i] = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true);
                recyclerViews[i].setLayoutManager(layoutManagers[i]);

                adapters[i] = new ReelAdapter(this, activity);
                recyclerViews[i].setAdapter(adapters[i]);
                // Reels move only through scrollToPositionWithOffset in spin; touch scrolling is
                // turned off.
                recyclerViews[i].setEnableScrolling(false);
            }

            startButton.setOnTouchListener (new PressScaleTouchListener(activity, startButton));
            closeBtn.setOnTouchListener(new PressScaleTouchListener(activity, closeBtn));

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 0 with bet 0 reports a close.
                    returnJackpotManager(0, 0);
                }
            });

            inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // Ignored while the field is disabled during a spin; otherwise re-applying the
                    // current state re-reads the bet and refreshes the start button on every edit.
                    if(inputField.isEnabled()) {
                        setSpinning(spinning);
                    }
                }
            });

            SpannableString s = new SpannableString("777ackpot");
            Typeface tf = ResourcesCompat.getFont(activity, R.font.ttnorms_bold);
            // Only the characters from index 3 to the end get the bold font and white colour; the
            // first three keep the layout's style.
            s.setSpan (new CustomTypefaceSpan(tf), 3, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan (new ForegroundColorSpan(Color.WHITE), 3, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(s);

            selectedImage.setAlpha(0f);
            spinning = false;
            bet = 0;
            // Starts hidden with a zero bet and a transparent selected image; restore makes it
            // visible.
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyView() {
        super.destroyView();
        // Detaching the listeners before cancelling keeps the update and end callbacks from
        // touching the reels and text views after the overlay is gone.
        if(animator != null) {
            animator.clearListener();
            animator.clearUpdateListener();
            animator.cancel();
            animator = null;
        }
    }

    private TimedAnimator animator;

    public void hide ()
    {
        ViewUtils.hide(container, true);
        super.dismiss ();
    }

    public void setSpinning (boolean status)
    {
        spinning = status;
        // Locking clears focusability and hides the keyboard, so the bet cannot be edited
        // mid-spin.
        if (status)
        {
            winLayout.setVisibility(View.INVISIBLE);
            inputField.setEnabled(false);
            inputField.setFocusable(false);
            inputField.setFocusableInTouchMode(false);
            hideKeyboard();
        } else {
            inputField.setEnabled(true);
            inputField.setFocusable(true);
            inputField.setFocusableInTouchMode(true);
        }
        // Both branches end by re-reading the bet and refreshing the button, which also hides the
        // win line and fades out the selected image.
        readBet();
        updateStartButton();
    }

    public void restore ()
    {
        super.refresh();
        if (isAttached())
        {
            // Every restore unlocks the input, whatever state the last spin left.
            setSpinning(false);
            ViewUtils.show(container, true);
        }
    }

    // fixed: symbol forced onto the middle row (-1 for none), win: amount shown when the spin finishes
    public void spin(final int fixed, final int win) {
        if(isAttached()) {
            setSpinning(true);

            ArrayList<Integer>[] lists = new ArrayList[3];

            // lists[k] holds row k across the three reels, so no row is three equal symbols; only
            // a forced symbol, which fills the whole middle row, makes a row match.
            for(int i = 0; i < 3; i++) {
                lists[i] = generateReels();
            }

            for(int i = 0; i < 3; i++) {
                int idx = layoutManagers[i].findFirstVisibleItemPosition();
                // Reel i travels 100 + 20·i items, so reels 0, 1 and 2 pass 100, 120 and 140
                // symbols.
                int newIdx = idx + (100 + i * 20);

                // The item pitch is _49sdp + _25sdp pixels; the start offset is the first visible
                // position times the pitch, e.g. pitch 74 and idx 3 give 222.
                float offset = (activity.getResources().getDimensionPixelSize(R.dimen._49sdp) + activity.getResources().getDimensionPixelSize(R.dimen._25sdp)) * idx;
                // The end offset is newIdx times the pitch, moved back by half of _197sdp (integer
                // division) and forward by _25sdp.
                float endOffset = (activity.getResources().getDimensionPixelSize(R.dimen._49sdp) + activity.getResources().getDimensionPixelSize(R.dimen._25sdp)) * newIdx
                        - activity.getResources().getDimensionPixelSize(R.dimen._197sdp) / 2 + activity.getResources().getDimensionPixelSize(R.dimen._25sdp);

                // Reel i takes column i of each row; fixed replaces the middle row's symbol when
                // it is not -1.
                adapters[i].setResult(lists[0].get(i), (fixed != -1 ? fixed : lists[1].get(i)), lists[2].get(i));
                adapters[i].spinTo(newIdx, offset, endOffset);
            }

            // Any earlier run is detached and cancelled first, so only the new animator drives the
            // reels.
            if(animator != null) {
                animator.clearListener();
                animator.clearUpdateListener();
                animator.cancel();
            }

            // Built with the range 0 to 6; the duration of 6000 ms and the linear interpolator are
            // set below.
            animator = new TimedAnimator(0f, 6f);

            animator.setUpdateListener(new TimedAnimator.TimedAnimatorUpdateListener() {
                @Override
                public void onUpdate(TimedAnimator animation) {
                    float value = Float.valueOf(animation.getValue());

                    for(int i = 0; i < 3; i++) {
                        // each reel takes longer to stop than the previous one
                        float time = value / (3.0f + i);
                        // At value 6, reel 0 has time 2 and reel 1 has 1.5, so the clamp holds
                        // each finished reel at its end; reel 0 stops at value 3, reel 1 at 4 and
                        // reel 2 at 5.
                        if(time > 1f) time = 1f;

                        float offset = adapters[i].getStartOffset() + (adapters[i].getEndOffset() - adapters[i].getStartOffset()) * time;

                        // Splits the offset into a whole item and a remainder: with pitch 74 and
                        // offset 200, pos is 2 and the scroll offset is -52.
                        int pos = (int)(Math.floor(offset / (activity.getResources().getDimensionPixelSize(R.dimen._49sdp) + activity.getResources().getDimensionPixelSize(R.dimen._25sdp))));

                        layoutManagers[i].scrollToPositionWithOffset(pos, -(int)(offset - (activity.getResources().getDimensionPixelSize(R.dimen._49sdp) + activity.getResources().getDimensionPixelSize(R.dimen._25sdp)) * pos));
                    }
                }
            });

            animator.setListener(new TimedAnimator.TimedAnimatorListener() {
                @Override
                public void onEnd(TimedAnimator animation) {
                    for(int i = 0; i < 3; i++) {
                        // Snaps every reel exactly to its end offset, the same as time 1, in case
                        // the last update frame stopped short of it.
                        float offset = adapters[i].getStartOffset() + (adapters[i].getEndOffset() - adapters[i].getStartOffset());
                        int pos = (int)(Math.floor(offset / (activity.getResources().getDimensionPixelSize(R.dimen._49sdp) + activity.getResources().getDimensionPixelSize(R.dimen._25sdp))));

                        layoutManagers[i].scrollToPositionWithOffset(pos, -(int)(offset - (activity.getResources().getDimensionPixelSize(R.dimen._49sdp) + activity.getResources().getDimensionPixelSize(R.dimen._25sdp)) * pos));
                    }

                    // setSpinning(false) runs readBet and updateStartButton, which hide the win
                    // line and fade out the selected image, so the win line and the fade-in must
                    // come after it.
                    setSpinning(false);
                    winLayout.setVisibility(View.VISIBLE);
                    winText.setText(ViewUtils.formatThousands(win));

                    // The selected image appears only when a middle symbol was forced.
                    if(fixed != -1) {
                        selectedImage.clearAnimation();
                        selectedImage.animate().alpha(1f).setDuration(300).start();
                    }
                }

                @Override
                public void onStart(TimedAnimator animation) {

                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(6000);
            animator.start();
        }
    }

    public void readBet() {
        // Text that doesn't parse, such as an empty field or a number beyond int range, leaves bet
        // at its previous value.
        try {
            bet = Integer.parseInt(inputField.getText().toString());
            if(bet < 0) bet = 0;
        } catch (NumberFormatException e) {}

        // Any change to the bet hides the last win amount.
        winLayout.setVisibility(View.INVISIBLE);

        if(bet < 0) {
            betLayout.setVisibility(View.INVISIBLE);
        } else {
            betLayout.setVisibility(View.VISIBLE);
            betText.setText(ViewUtils.formatThousands(bet));
        }
    }

    public void updateStartButton() {
        startButtonBg.clearAnimation();

        // Valid bets are 1000 to 10,000,000 inclusive; outside that range, or during a spin, the
        // button dims to 30% and loses its click handler, so a press does nothing.
        if(bet < 1000 || bet > 10000000 || spinning) {
            startButtonBg.animate().alpha(0.3f).setDuration(150).start();
            startButton.setOnClickListener(null);
        } else {
            startButtonBg.animate().alpha(1f).setDuration(150).start();
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 1 reports a start with the value of the bet field at click time.
                    returnJackpotManager(1, bet);
                }
            });
        }

        // Every refresh fades out the selected image, including the one setSpinning(true) triggers
        // at the start of a spin.
        selectedImage.clearAnimation();
        selectedImage.animate().alpha(0f).setDuration(300).start();
    }
    
    /**
     * Implemented in native code; the close button sends action 0 and the start button sends
     * action 1.
     */
    public native void returnJackpotManager(int action, int bet);
}
