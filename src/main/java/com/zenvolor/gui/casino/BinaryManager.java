/*
 * Drives a casino higher-or-lower overlay in which the player enters a bet, an old number spins
 * and settles, the player picks up or down, and a new number spins and settles to show the
 * winnings. Every visible change goes through setState, which cancels any running spin and then
 * redraws each widget group from the shared state, bet, oldValue, newValue and winAmount fields.
 * The states run NONE, RANDOM_OLD, MOVE_NEW, RANDOM_NEW, ENDGAME. The two spin animations advance
 * the state themselves when they end. beginOldRound and beginNewRound are the entry points that
 * feed in results, and the native startBet, stopBet, selectArrow and close send the player's
 * choices out.
 */
package com.zenvolor.gui.casino;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;
import app.ui.CustomTypefaceSpan;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import anim.SpinState;

import ru.bravovex.crimemobile.R;

import java.util.Random;

import androidx.core.content.res.ResourcesCompat;

/**
 * Overlay for the round; the view is inflated once and kept hidden until restore shows it.
 */
public class BinaryManager extends FadingOverlay {

    /**
     * At most one spin runs at a time, because setState cancels and clears this before any new
     * spin can be created.
     */
    private ValueAnimator animator;

    private TextView betText;
    private TextView winText;
    private FrameLayout oldContainer;
    private TextView oldValueText;
    private FrameLayout newContainer;
    private TextView newValueText;
    private FrameLayout upButton, downButton;
    private ImageView upBackground, downBackground;
    private EditText inputField;
    private FrameLayout startButton;
    private ImageView startBackground;
    private FrameLayout stopButton;
    private ImageView stopBackground;

    /**
     * Bet parsed from the input field by updateBetText; 0 stands for an empty, negative or
     * unparsable entry.
     */
    private int bet = 0;
    private int newValue = 0;
    private int oldValue = 0;
    /**
     * Current round state; it is read by every update method and by the arrow click guards.
     */
    private BetState state = BetState.NONE;
    private int winAmount = 0;

    /**
     * Supplies the throwaway numbers from 0 to 199 that are shown while a value spins.
     */
    public final Random random = new Random();

    public BinaryManager(NvEventQueueActivity activity) {
        super(activity);
    }

    /**
     * Hides the soft keyboard for the focused view, if any, so the keyboard is not left open over
     * a locked input field.
     */
    private void hideKeyboard() {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreateView() {
        // The guard keeps a second call from adding another copy of the layout to the front UI
        // layer.
        if (!isAttached()) {
            LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (ViewGroup) inflater.inflate(R.layout.casino_binary, null);
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // The params exist only after addView, so the width and centring are set afterwards: a
            // fixed width, the height wrapping the content, and the view centred.
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            int width = (int) (NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._312sdp));
            params.width = width;
            params.height = LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            container.setLayoutParams(params);

            // Raises the panel's elevation so it draws above views at a lower Z in the front
            // layer.
            container.setZ(LayoutSizes.iconPaddingLarge);

            final View background = container;

            betText = background.findViewById(R.id.binary_bet);
            winText = background.findViewById(R.id.binary_win);

            final View closeButton = background.findViewById(R.id.binary_close);

            oldContainer = background.findViewById(R.id.binary_old);
            oldValueText = background.findViewById(R.id.binary_old_value);

            newContainer = background.findViewById(R.id.binary_new);
            newValueText = background.findViewById(R.id.binary_new_value);

            upButton = background.findViewById(R.id.binary_up);
            upBackground = background.findViewById(R.id.binary_up_bg);

            downButton = background.findViewById(R.id.binary_down);
            downBackground = background.findViewById(R.id.binary_down_bg);

            inputField = background.findViewById(R.id.binary_input);
            startButton = background.findViewById(R.id.binary_start);
            startBackground = background.findViewById(R.id.binary_start_bg);

            stopButton = background.findViewById(R.id.binary_stop);
            stopBackground = background.findViewById(R.id.binary_stop_bg);

            // Live bet validation is tied to typing, so the bet label and the start button follow
            // the text as it changes.
            inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The field is disabled during a round, so the watcher only reacts while the
                    // player may edit the bet.
                    if (inputField.isEnabled()) {
                        updateBetText();
                        updateButtons();
                    }
                }
            });

            upButton.setOnTouchListener(new PressScaleTouchListener(activity, upButton));
            downButton.setOnTouchListener(new PressScaleTouchListener(activity, downButton));

            startButton.setOnTouchListener(new PressScaleTouchListener(activity, startButton));
            stopButton.setOnTouchListener(new PressScaleTouchListener(activity, stopButton));

            closeButton.setOnTouchListener(new PressScaleTouchListener(activity, closeButton));
            // Tells the native side first and then fades the view out and dismisses the overlay.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                    hide();
                }
            });

            // The fields are set directly instead of through setState, so no UI update or
            // animation runs before the view is shown.
            state = BetState.NONE;

            bet = 0;
            oldValue = 0;
            newValue = 0;
            winAmount = 0;

            // Starts hidden; restore makes it visible.
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented through JNI outside Java; the close button calls it before hide.
     */
    public native void close();

    /**
     * Strips the listeners before cancel, because cancel also fires onAnimationEnd, which would
     * otherwise call setState on views that are being torn down.
     */
    @Override
    public void destroyView() {
        super.destroyView();
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Fades the container out through ViewUtils and then dismisses the overlay.
     */
    public void hide() {
        ViewUtils.hide(container, true);
        super.dismiss();
    }

    /**
     * Stores the result and the payout before setState, so that ENDGAME can show them once the
     * new-value spin ends.
     */
    public void beginNewRound(int newValue, int winAmount) {
        this.newValue = newValue;
        this.winAmount = winAmount;
        setState(BetState.RANDOM_NEW);
    }

    /**
     * Single path for every state change; every update method reads the new state, so it must be
     * assigned first.
     */
    public void setState(BetState newState) {
        state = newState;

        // Start with clean animations
        if (animator != null) {
            // Removing listeners before cancel matters, because cancel fires onAnimationEnd, and
            // that would re-enter setState and jump to MOVE_NEW or ENDGAME.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }

        // Update UI...
        updateBetText();
        updateWinText();
        updateOldNewViews();
        // At most one of these two starts a spin: animateOldValue only in RANDOM_OLD and
        // animateNewValue only in RANDOM_NEW.
        animateOldValue();
        animateNewValue();
        updateArrows();
        updateButtons();
    }

    /**
     * Reattaches through the base class and, only if attached, shows the view and returns to NONE
     * with a fresh UI.
     */
    public void restore() {
        super.refresh();

        if (isAttached()) {
            ViewUtils.show(container, true);
            reset();
        }
    }

    /**
     * Stores the value the old spin settles on, then starts that spin; when it ends, the state
     * moves to MOVE_NEW.
     */
    public void beginOldRound(int oldValue) {
        this.oldValue = oldValue;
        setState(BetState.RANDOM_OLD);
    }

    /**
     * Returns to NONE, which collapses the new box, hides both labels, dims the arrows and unlocks
     * the input.
     */
    public void reset() {
        setState(BetState.NONE);
    }

    /**
     * Parses the input into bet. For example, "1500" gives 1500, while "-5", "abc", "" or a value
     * past int range each give 0 and hide the label.
     */
    public void updateBetText() {
        try {
            bet = Integer.parseInt(inputField.getText().toString());
            if (bet < 0) {
                bet = 0;
            }
        } catch (NumberFormatException ignored) {
            bet = 0;
        }

        if (bet == 0) {
            betText.setVisibility(View.INVISIBLE);
        } else {
            betText.setVisibility(View.VISIBLE);
            SpannableString text = new SpannableString("Сумма ставки: " + ViewUtils.formatThousands(bet));
            // The span starts after the label prefix, so only the formatted amount is bold.
            text.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(activity, R.font.ttnorms_bold)), "Сумма ставки: ".length(), text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            betText.setText(text);
        }
    }

    /**
     * Sets three groups from the state: the input, the start button and the stop button. Input and
     * start are active only in NONE or ENDGAME, and stop only in the other three states.
     */
    public void updateButtons() {
        if (state == BetState.NONE || state == BetState.ENDGAME) {
            inputField.setEnabled(true);
            inputField.setFocusable(true);
            inputField.setFocusableInTouchMode(true);
        } else {
            inputField.setEnabled(false);
            inputField.setFocusable(false);
            inputField.setFocusableInTouchMode(false);
            hideKeyboard();
        }
        // Start needs a bet of at least 1000 as well as an idle state. For example, a bet of 999
        // dims start to 0.12 alpha and removes its click listener, while 1000 enables it.
        if (bet < 1000 || !(state == BetState.NONE || state == BetState.ENDGAME)) {
            startBackground.clearAnimation();
            startBackground.animate().alpha(0.12f).setDuration(150).start();
            startButton.setOnClickListener(null);
        } else {
            startBackground.clearAnimation();
            startBackground.animate().alpha(1.0f).setDuration(150).start();
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startBet(bet);
                }
            });
        }
        // Stop is the opposite of input editing: it is live during RANDOM_OLD, MOVE_NEW and
        // RANDOM_NEW.
        if (state == BetState.NONE || state == BetState.ENDGAME) {
            stopBackground.clearAnimation();
            stopBackground.animate().alpha(0.12f).setDuration(150).start();
            stopButton.setOnClickListener(null);
        } else {
            stopBackground.clearAnimation();
            stopBackground.animate().alpha(1.0f).setDuration(150).start();
            stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopBet();
                }
            });
        }
    }

    /**
     * Implemented through JNI outside Java; they receive the parsed bet and the stop request.
     */
    public native void startBet(int money);
    public native void stopBet();

    /**
     * Before the player picks a direction, the old box is the focus; afterwards it shrinks back
     * and dims, and the new box fades in beside it.
     */
    public void updateOldNewViews() {
        if (state == BetState.NONE || state == BetState.RANDOM_OLD) {
            // Enlarges the old box by 1.611 and shifts it right by a dimension resource, while
            // hiding the new box.
            oldContainer.animate().alpha(1.0f).scaleX(1.611f).scaleY(1.611f).translationX(activity.getResources().getDimensionPixelSize(R.dimen._94sdp)).setDuration(300).start();
            newContainer.animate().alpha(0.0f).setDuration(300).start();
        } else {
            oldContainer.animate().alpha(0.4f).scaleX(1.0f).scaleY(1.0f).translationX(0).setDuration(300).start();
            newContainer.animate().alpha(1.0f).setDuration(300).start();
        }
    }

    /**
     * In RANDOM_NEW it flickers random values and then enters ENDGAME; in ENDGAME it shows the
     * real newValue; otherwise the new value text is hidden.
     */
    public void animateNewValue() {
        if (state == BetState.RANDOM_NEW) {
            final SpinState spin = new SpinState();

            // Counts from 0 to 3000 over 3000 ms with a linear interpolator, so the animated value
            // is roughly the elapsed milliseconds.
            animator = ValueAnimator.ofInt(0, 3000);
            // show a new random number every 100 ms while the animation runs
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int anim = (int)(valueAnimator.getAnimatedValue());
                    // A new number appears only once the value has moved at least 100 past the
                    // last shown step, which is about every 100 ms and roughly 30 numbers per
                    // spin.
                    if (anim - spin.lastStep >= 100) {
                        spin.lastStep = anim;

                        newValueText.setVisibility(View.VISIBLE);
                        newValueText.setText(String.valueOf(random.nextInt(200)));
                    }
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Runs after the listeners were attached here; setState removes them from this
                    // animator before cancelling it.
                    setState(BetState.ENDGAME);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(3000);
            animator.start();
        } else if (state == BetState.ENDGAME) {
            newValueText.setVisibility(View.VISIBLE);
            newValueText.setText(String.valueOf(newValue));
        } else {
            newValueText.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden in NONE, spinning in RANDOM_OLD, and showing the stored oldValue in every later
     * state.
     */
    public void animateOldValue() {
        if (state == BetState.NONE) {
            oldValueText.setVisibility(View.GONE);
        } else if (state == BetState.RANDOM_OLD) {
            final SpinState spin = new SpinState();

            animator = ValueAnimator.ofInt(0, 3000);
            // show a new random number every 100 ms while the animation runs
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int anim = (int)(valueAnimator.getAnimatedValue());
                    if (anim - spin.lastStep >= 100) {
                        spin.lastStep = anim;

                        oldValueText.setVisibility(View.VISIBLE);
                        oldValueText.setText(String.valueOf(random.nextInt(200)));
                    }
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The old value has settled, so the state moves to MOVE_NEW, which enables the
                    // arrows and reveals the new box.
                    setState(BetState.MOVE_NEW);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(3000);
            animator.start();
        } else {
            // Covers MOVE_NEW, RANDOM_NEW and ENDGAME, so the settled old value stays on screen
            // for comparison.
            oldValueText.setVisibility(View.VISIBLE);
            oldValueText.setText(String.valueOf(oldValue));
        }
    }

    /**
     * The arrows are usable only in MOVE_NEW; every other state dims them and drops their click
     * listeners.
     */
    public void updateArrows() {
        if (state == BetState.MOVE_NEW) {
            upBackground.clearAnimation();
            // This animation changes no property, so it only waits 300 ms; the end action then
            // brightens the arrow and attaches its click listener.
            upBackground.animate().setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    upBackground.animate().alpha(1.0f).setDuration(150).start();
                    upButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener can outlive MOVE_NEW, so each click rechecks the state
                            // before sending a choice.
                            if (state == BetState.MOVE_NEW) {
                                selectArrow(true);
                            }
                        }
                    });
                }
            }).start();
            downBackground.clearAnimation();
            downBackground.animate().setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    downBackground.animate().alpha(1.0f).setDuration(150).start();
                    downButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (state == BetState.MOVE_NEW) {
                                selectArrow(false);
                            }
                        }
                    });
                }
            }).start();
        } else {
            // Both arrows are dimmed to 0.12 alpha and made unclickable together.
            upBackground.clearAnimation();
            upBackground.animate().alpha(0.12f).setDuration(150).start();
            upButton.setOnClickListener(null);
            downBackground.clearAnimation();
            downBackground.animate().alpha(0.12f).setDuration(150).start();
            downButton.setOnClickListener(null);
        }
    }

    /**
     * Implemented through JNI outside Java; true means the up arrow was chosen.
     */
    public native void selectArrow(boolean moveUp);

    /**
     * Shown only in ENDGAME, with the amount after the label prefix in bold; in other states the
     * label stays invisible so the layout keeps its space.
     */
    public void updateWinText() {
        if (state == BetState.ENDGAME) {
            winText.setVisibility(View.VISIBLE);
            SpannableString text = new SpannableString("Ваш выигрыш: " + ViewUtils.formatThousands(winAmount));
            text.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(activity, R.font.ttnorms_bold)), "Ваш выигрыш: ".length(), text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            winText.setText(text);
        } else {
            winText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Listed in the order a round normally runs; the two RANDOM states end on their own, while the
     * other changes come through setState, reset or the begin methods.
     */
    enum BetState {
        NONE,
        RANDOM_OLD,
        MOVE_NEW,
        RANDOM_NEW,
        ENDGAME
    }
}
