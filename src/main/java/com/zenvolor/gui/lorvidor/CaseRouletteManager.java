/*
 * Drives a full-screen case-opening overlay with three views: a case page with an icon and open
 * and exit buttons, a horizontal roulette strip that scrolls for eight seconds to a chosen cell,
 * and a prize page with a rarity label. Setup is setRequiredItemCount, then addItem until that
 * count is reached, which binds the strip and a possible-awards grid over the items list. The open
 * button sets rolling and calls the native SendResponse. onRollResult then runs startRoll, and
 * when the roll animator ends it posts onRollFinished, which opens showPrize. One main-thread
 * handler carries the glass pulse loops, and release tears everything down.
 */
package com.zenvolor.gui.lorvidor;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorvidor.ui.CaseRouletteAdapter;
import app.lorvidor.ui.CaseRouletteAwardAdapter;
import app.lorvidor.ui.RouletteItem;
import app.overlay.FadingOverlay;
import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.TimedAnimator;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.util.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Random;

import ru.bravovex.crimemobile.R;

public class CaseRouletteManager extends FadingOverlay {
    private Animation flipInAnimation;
    private Animation flipOutAnimation;

    /**
     * The current roll animation; startRoll cancels any earlier one before replacing it, and
     * release cancels it and drops the reference.
     */
    private TimedAnimator rollAnimator = null;
    /**
     * Whether the open button is shown and wired; onCreateView reads it when the views are built,
     * so a value set before attach still takes effect.
     */
    private boolean openButtonVisible = false;
    /**
     * -1 means no count has been set yet, and addItem then only stores items without binding any
     * list view.
     */
    private int requiredItemCount = -1;
    /**
     * Sent as the third argument of the open request; setSelectedPrize sets it.
     */
    public int selectedPrizeId = -1;
    /**
     * The list that addItem builds both the roulette adapter and the awards adapter from;
     * setRequiredItemCount and release clear it.
     */
    public ArrayList<RouletteItem> items = new ArrayList<RouletteItem>();
    /**
     * Read only in the roll animator's onEnd, which posts it 500 ms later; onRollResult assigns it
     * right after calling startRoll, well before the eight-second animation can end.
     */
    public Runnable onRollFinished;
    /**
     * True from startRoll until the roll animator ends; it blocks a second roll and makes the exit
     * and open buttons ignore clicks.
     */
    public boolean rollInProgress = false;
    /**
     * Set by an open-button click and cleared when the roll animator's onEnd fires. onRollResult
     * acts only while it is true.
     */
    boolean rolling;
    /**
     * Shared by both pulse loops: each tick plays flip-out if true and flip-in if false, then
     * toggles it, so a new loop continues the alternation from wherever the previous one stopped.
     */
    private boolean glassFlipped = false;
    /**
     * Main-looper handler for the delayed pulse runnables; removeCallbacksAndMessages(null) in
     * showPrize, showCaseItem and release drops all of them, which is how one loop is stopped
     * before another starts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * Holder of the looked-up views; it is null before onCreateView and after release, and the
     * callbacks check it to bail out.
     */
    public RouletteViews views = null;

    public CaseRouletteManager(NvEventQueueActivity activity) {
        super(activity);
    }

    /**
     * Fills and fades in the prize page for the item the roll stopped on, wires the take-prize
     * button, styles the rarity label, and starts the prize glass pulse after 500 ms; it returns
     * at once if the views were released.
     */
    private void showPrize(RouletteItem item) {
        RouletteViews rv = views;
        if (rv == null)
            return;

        rv.prizePage.setVisibility(View.VISIBLE);
        rv.prizePage.clearAnimation();
        rv.prizePage.animate().alpha(1).setDuration(150).start();

        // snapshotId -1 uses a bundled drawable; any other value is rendered through a snapshot.
        if (item.snapshotId == -1) {
            rv.prizeIcon.setVisibility(View.VISIBLE);
            rv.prizeIcon.clearAnimation();
            rv.prizeIcon.setAlpha(0.f);
            rv.prizeIcon.setImageResource(ItemImages.getItemDrawableRes(item.iconId));
            rv.prizeIcon.animate().alpha(1).setDuration(300);
        } else {
            rv.prizeIcon.setVisibility(View.VISIBLE);
            rv.prizeIcon.clearAnimation();
            rv.prizeIcon.setAlpha(0.f);

            // Posted so the icon has been measured before its width and height go into the
            // snapshot request; the callback can arrive off the UI thread, so it hops back with
            // runOnUiThread and rechecks views.
            rv.prizeIcon.post(new Runnable() {
                public void run() {
                    if (views == null) return;

                    var callback = new SnapshotManager.SnapshotCallback() {
                        public void onSnapshot(Bitmap bitmap) {
                            NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                public void run() {
                                    RouletteViews rv = views;
                                    if (rv == null) return;

                                    rv.prizeIcon.setImageBitmap(bitmap);
                                    rv.prizeIcon.clearAnimation();
                                    rv.prizeIcon.animate().alpha(1).setDuration(300);
                                }
                            });
                        }
                    };

                    activity.getSnapShotHelper().requestSnapshot(item.snapshotId, item.iconId,
                            item.cameraX, item.cameraY, item.rotationX, item.rotationY, item.rotationZ, item.zoom,
                            views.prizeIcon.getMeasuredWidth(), views.prizeIcon.getMeasuredHeight(), true, callback);
                }
            });
        }

        View getPrizeButton = rv.getPrizeButton;
        getPrizeButton.setOnTouchListener(new PressScaleTouchListener(
                activity, getPrizeButton));
        // Taking the prize restores the case page and both buttons, hides the strip and the prize
        // page, and sends the same response as the exit button.
        rv.getPrizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                views.openCaseButton.clearAnimation();
                views.openCaseButton.animate().alpha(1).setDuration(150).start();
                views.exitButton.clearAnimation();
                views.exitButton.animate().alpha(1).setDuration(150).start();
                views.casePage.clearAnimation();
                views.casePage.animate().alpha(1).setDuration(150).start();
                views.caseRouletteStick.clearAnimation();
                views.caseRouletteStick.animate().alpha(0).setDuration(150).start();
                views.rouletteRecycler.clearAnimation();
                views.rouletteRecycler.animate().alpha(0).setDuration(150).start();
                views.prizePage.clearAnimation();
                views.prizePage.animate().alpha(0).setDuration(150).start();
                SendResponse(6, 2, 0);
            }
        });

        rv.prizeName.setText(item.name);

        int color;

        // Rarities 0 to 3 each pick one of three random lines and a label. Rarity 0 uses grey and
        // hides the colored stick and glow, while 1 to 3 tint the label, stick and glow with one
        // color. Any other value matches no case and leaves the texts from the previous prize.
        switch (item.rarity) {
            case 0:
                Random jokeRandom = new Random();
                int jokeIndex = jokeRandom.nextInt(3);
                String[] jokeArray = {
                        "Это было близко!",
                        "Еще разок?",
                        "Удача была близко!"
                };
                rv.prizeJoke.setText(jokeArray[jokeIndex]);
                rv.prizeJoke.setVisibility(View.VISIBLE);
                rv.secretPrizeText.setText("Обычный приз");
                rv.secretPrizeText.setTextColor(android.graphics.Color.parseColor("#ABABAB"));
                rv.prizeRarityStick.setVisibility(View.GONE);
                rv.itemRarityGlow.setVisibility(View.GONE);
                break;

            case 1:
                jokeRandom = new Random();
                jokeIndex = jokeRandom.nextInt(3);
                jokeArray = new String[]{
                        "Вот это да!",
                        "ГОСПОДИ ЭТО ЖЕ!",
                        "Вдох, выдох, приз!"
                };
                rv.prizeJoke.setText(jokeArray[jokeIndex]);
                rv.prizeJoke.setVisibility(View.VISIBLE);
                rv.secretPrizeText.setText("Превосходный приз");
                color = android.graphics.Color.parseColor("#ff7d16ff");

                rv.secretPrizeText.setTextColor(color);
                rv.prizeRarityStick.setCardBackgroundColor(color);
                rv.itemRarityGlow.setColorFilter(color);
                rv.prizeRarityStick.setVisibility(View.VISIBLE);
                rv.itemRarityGlow.setVisibility(View.VISIBLE);
                break;

            case 2:
                jokeRandom = new Random();
                jokeIndex = jokeRandom.nextInt(3);
                jokeArray = new String[]{
                        "Сектор приз!",
                        "Интересненько...",
                        "Оп-па"
                };
                rv.prizeJoke.setText(jokeArray[jokeIndex]);
                rv.prizeJoke.setVisibility(View.VISIBLE);
                rv.secretPrizeText.setText("Эпичный приз");
                color = android.graphics.Color.parseColor("#ffde021f");

                rv.secretPrizeText.setTextColor(color);
                rv.prizeRarityStick.setCardBackgroundColor(color);
                rv.itemRarityGlow.setColorFilter(color);
                rv.prizeRarityStick.setVisibility(View.VISIBLE);
                rv.itemRarityGlow.setVisibility(View.VISIBLE);
                break;

            case 3:
                jokeRandom = new Random();
                jokeIndex = jokeRandom.nextInt(3);
                jokeArray = new String[]{
                        "Минус се...",
                        "ПОБЕДИТЕЛЬ!",
                        "Великолепно!"
                };
                rv.prizeJoke.setText(jokeArray[jokeIndex]);
                rv.prizeJoke.setVisibility(View.VISIBLE);
                rv.secretPrizeText.setText("Легендарный приз");
                color = android.graphics.Color.parseColor("#ffffcf42");

                rv.secretPrizeText.setTextColor(color);
                rv.prizeRarityStick.setCardBackgroundColor(color);
                rv.itemRarityGlow.setColorFilter(color);
                rv.prizeRarityStick.setVisibility(View.VISIBLE);
                rv.itemRarityGlow.setVisibility(View.VISIBLE);
                break;
        }

        // Clears any pending pulse, including the case glass loop, before starting the prize loop,
        // so the two never toggle the shared flag together; the 500 ms delay lets the 150 ms fade
        // reach full alpha, which pulsePrizeGlass requires.
        handler.removeCallbacksAndMessages(null);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pulsePrizeGlass();
            }
        };
        handler.postDelayed(runnable, 500);
    }

    /**
     * Alternates flip-in and flip-out on the case glass icon every 2000 ms by reposting itself.
     * The loop ends by itself on the first tick where the case page is not fully opaque, as after
     * startRoll fades it out, or once views is null.
     */
    private void pulseCaseGlass() {
        RouletteViews rv = views;
        if (rv == null)
            return;

        if (rv.casePage.getAlpha() != 1)
            return;

        if (glassFlipped) {
            rv.caseGlassIcon.clearAnimation();
            rv.caseGlassIcon.startAnimation(flipOutAnimation);
            glassFlipped = false;
        } else {
            rv.caseGlassIcon.clearAnimation();
            rv.caseGlassIcon.startAnimation(flipInAnimation);
            glassFlipped = true;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pulseCaseGlass();
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Same two-second flip loop as pulseCaseGlass, but on the prize glass; it ends once the prize
     * page is not fully opaque, as after the take-prize button fades it.
     */
    private void pulsePrizeGlass() {
        RouletteViews rv = views;
        if (rv == null)
            return;

        if (rv.prizePage.getAlpha() != 1)
            return;

        if (glassFlipped) {
            rv.getPrizeGlass.clearAnimation();
            rv.getPrizeGlass.startAnimation(flipOutAnimation);
            glassFlipped = false;
        } else {
            rv.getPrizeGlass.clearAnimation();
            rv.getPrizeGlass.startAnimation(flipInAnimation);
            glassFlipped = true;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pulsePrizeGlass();
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Implemented in native code; the shown code sends (6, 1, selectedPrizeId) from the open
     * button and (6, 2, 0) from the exit and take-prize buttons.
     */
    public native void SendResponse(int r, int a, int id);

    @Override
    public void onCreateView() {
        // Guards against inflating and adding the layout a second time.
        if (isAttached())
            return;

        RouletteViews rv = new RouletteViews();
        views = rv;
        // Inflated with no parent, so the root's own layout params are dropped; addView supplies
        // match-parent params, and the lines after it set them again.
        container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance()
                .getSystemService(NvEventQueueActivity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.case_roulette, null);

        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)container.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(layoutParams);

        rv.caseName = container.findViewById(R.id.case_name);
        rv.caseRouletteStick = container.findViewById(R.id.case_roulette_stick);
        rv.casePage = container.findViewById(R.id.case_page);
        rv.caseIcon = container.findViewById(R.id.case_ic);
        rv.caseGlassIcon = container.findViewById(R.id.case_glass_ic);
        rv.exitButton = container.findViewById(R.id.exit_button);
        rv.openCaseButton = container.findViewById(R.id.open_case_button);

        View exitButton = rv.exitButton;
        exitButton.setOnTouchListener(new PressScaleTouchListener(activity, exitButton));
        rv.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!rollInProgress) {
                    SendResponse(6, 2, 0);
                }
            }
        });
        // The open button is wired here only if it was enabled before creation; setOpenCaseEnabled
        // repeats the same wiring when the flag changes later.
        if (openButtonVisible) {
            View openButton = rv.openCaseButton;
            openButton.setOnTouchListener(new PressScaleTouchListener(activity, openButton));
            rv.openCaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!rollInProgress) {
                        // Marks that a result is awaited; onRollResult ignores results unless this
                        // is set.
                        rolling = true;
                        SendResponse(6, 1, selectedPrizeId);
                    }
                }
            });
            rv.openCaseButton.setVisibility(View.VISIBLE);
        } else {
            rv.openCaseButton.setVisibility(View.GONE);
        }

        rv.prizePage = container.findViewById(R.id.prize_page);
        rv.prizeRarityStick = container.findViewById(R.id.prize_rarity_stick);
        rv.itemRarityGlow = container.findViewById(R.id.item_rarity_glow);
        rv.prizeIcon = container.findViewById(R.id.prize_ic);
        rv.getPrizeButton = container.findViewById(R.id.get_prize_button);
        rv.getPrizeGlass = container.findViewById(R.id.get_prize_glass);
        rv.prizeName = container.findViewById(R.id.prize_name);
        rv.prizeJoke = container.findViewById(R.id.prize_joke);
        rv.secretPrizeText = container.findViewById(R.id.secret_prize_text);
        flipInAnimation = AnimationUtils.loadAnimation(activity, R.anim.flip_in);
        flipOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.flip_out);

        // Built hidden; setters that find the overlay detached call refresh and then
        // ViewUtils.show to reveal it.
        container.setVisibility(View.GONE);
    }

    /**
     * Cancels the roll, empties both adapters and the item list, drops pending pulses and the
     * views holder, then hides and dismisses the overlay. Snapshot callbacks and posted runnables
     * that run later see views as null and do nothing.
     */
    public void release() {
        if (!isAttached())
            return;

        if (rollAnimator != null) {
            rollAnimator.cancel();
        }

        RouletteViews rv = views;
        if (rv != null) {
            // The recyclers exist only after addItem has bound them, hence the null checks.
            CaseRouletteAdapter adapter = rv.rouletteRecycler == null ? null : (CaseRouletteAdapter)rv.rouletteRecycler.getAdapter();
            if (adapter != null) {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
            CaseRouletteAwardAdapter adapter2 = rv.possibleAwardsRecycler == null ? null : (CaseRouletteAwardAdapter)rv.possibleAwardsRecycler.getAdapter();
            if (adapter2 != null) {
                adapter2.items.clear();
                adapter2.notifyDataSetChanged();
            }
        }

        items.clear();
        rollAnimator = null;
        handler.removeCallbacksAndMessages(null);
        views = null;

        ViewUtils.hide(container, true);

        super.dismiss();
    }

    /**
     * Turns the result of an open request into a roll: it finds the winning item in the roulette
     * adapter, starts the animation toward it, and schedules the prize page for that same item.
     */
    public void onRollResult(int prizeIndex, String trapid) {
        if (!isAttached())
            return;

        RouletteViews rv = views;
        if (rv == null)
            return;

        if (!rolling)
            return;

        int selectedIndex = 0;
        for (int i = 0; i < views.rouletteAdapter.items.size(); i++) {
            // prizeIndex is matched against iconId, not used as a position. The first matching
            // item wins, no match falls back to position 0, and an empty list makes get(0) throw.
            if (views.rouletteAdapter.items.get(i).iconId == prizeIndex) {
                selectedIndex = i;
                break;
            }
        }

        startRoll(trapid, views.rouletteAdapter.items.get(selectedIndex));

        // Captured so that the finish runnable reads the item at the index found here from the
        // adapter when it runs.
        final int finalIndex = selectedIndex;

        onRollFinished = new Runnable() {
            @Override
            public void run() {
                RouletteViews rv = views;
                if (rv == null)
                    return;

                showPrize(rv.rouletteAdapter.items.get(finalIndex));
            }
        };
    }

    /**
     * Fades the case page out and the strip in, then animates the strip from the current first
     * visible cell to 50 cells further, easing out over 8000 ms. It needs the roulette recycler,
     * layout manager and adapter that addItem sets up.
     */
    public void startRoll(String trapid, RouletteItem selected) {
        if (rollInProgress)
            return;
        rollInProgress = true;

        RouletteViews rv = views;

        rv.openCaseButton.clearAnimation();
        rv.openCaseButton.animate().alpha(0).setDuration(150).start();
        rv.exitButton.clearAnimation();
        rv.exitButton.animate().alpha(0).setDuration(150).start();
        rv.casePage.clearAnimation();
        rv.casePage.animate().alpha(0).setDuration(150).start();
        rv.caseRouletteStick.clearAnimation();
        rv.caseRouletteStick.animate().alpha(1).setDuration(150).start();
        rv.rouletteRecycler.clearAnimation();
        rv.rouletteRecycler.animate().alpha(1).setDuration(150).start();

        // Scroll 50 cells ahead and stop at a random point inside the target cell
        int startPos = rv.rouletteLayoutManager.findFirstVisibleItemPosition();
        int endPos = startPos + 50;

        final float startOffset = startPos * activity.getResources().getDimensionPixelSize(R.dimen._55sdp);
        // Worked example with 55sdp = 110 px, 7sdp = 14 px, 15sdp = 30 px, a 1000 px wide strip
        // and startPos 3: startOffset = 330, endPos = 53, endOffset = 5830 - 500 + 14 + r(0..29) =
        // 5344..5373. The strip's center then lands at 5844..5873, which is 14 to 43 px into cell
        // 53 (5830..5940), so it stops inside the cell and never on its edge.
        final float endOffset = (endPos * activity.getResources().getDimensionPixelSize(R.dimen._55sdp)) - rv.rouletteRecycler.getWidth() / 2
                + activity.getResources().getDimensionPixelSize(R.dimen._7sdp) + random.nextInt(activity.getResources().getDimensionPixelSize(R.dimen._15sdp));

        rv.rouletteRecycler.stopScroll();
        // Tells the adapter the position where the roll will stop and the item that was won,
        // before any scrolling starts.
        rv.rouletteAdapter.setStopPosition(endPos);
        rv.rouletteAdapter.setSelected(selected);

        // A leftover animator from an earlier roll would keep repositioning the strip against the
        // new one.
        if (rollAnimator != null) {
            rollAnimator.cancel();
        }
        TimedAnimator animator = new TimedAnimator(0.f, 1.f);
        rollAnimator = animator;
        animator.setUpdateListener(new TimedAnimator.TimedAnimatorUpdateListener() {
            @Override
            public void onUpdate(TimedAnimator a) {
                Float value = Float.valueOf(a.getValue());
                // scrollX is the strip's left edge in content pixels. It is split into the cell
                // under that edge and the distance into that cell, because the strip is placed
                // with scrollToPositionWithOffset and not scrolled by a delta. For example,
                // scrollX 5344 with 110 px cells gives position 48 and offset -64.
                float scrollX = startOffset + (endOffset - startOffset) * value;

                int startPosition = (int)Math.floor(scrollX / activity.getResources().getDimensionPixelSize(R.dimen._55sdp));
                int offset = -(int)(scrollX - (startPosition * activity.getResources().getDimensionPixelSize(R.dimen._55sdp)));
                views.rouletteLayoutManager.scrollToPositionWithOffset(startPosition, offset);
            }
        });
        animator.setListener(new TimedAnimator.TimedAnimatorListener() {
            // Clears both flags so the buttons and a new roll work again, and posts the prize page
            // 500 ms later so the strip rests visibly on the winning cell first.
            @Override public void onEnd(TimedAnimator a) {
                views.rouletteRecycler.stopScroll();
                rolling = false;
                rollInProgress = false;
                container.postDelayed(onRollFinished, 500);
            }
            @Override public void onStart(TimedAnimator a) {}
        });
        // A decelerate factor of 3 covers most of the distance early and makes the last cells
        // crawl.
        animator.setInterpolator(new DecelerateInterpolator(3.f));
        animator.setDuration(8000L);
        animator.start();
    }

    /**
     * Reveals the overlay if it is detached, records the flag for onCreateView, and when views
     * exist wires the open button and sets its visibility; disabling only hides the button and
     * leaves its listener in place.
     */
    public void setOpenCaseEnabled(boolean enabled) {
        if (!isAttached()) {
            refresh();
            ViewUtils.show(container, true);
        }

        // Stored before the second attach check so that an overlay still detached picks the flag
        // up when its views are built.
        openButtonVisible = enabled;

        if (!isAttached()) {
            return;
        }

        RouletteViews rv = views;
        if (rv == null)
            return;

        if (openButtonVisible) {
            View openButton = rv.openCaseButton;
            openButton.setOnTouchListener(new PressScaleTouchListener(activity, openButton));
            rv.openCaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!rollInProgress) {
                        rolling = true;
                        SendResponse(6, 1, selectedPrizeId);
                    }
                }
            });
        }
        rv.openCaseButton.setVisibility(openButtonVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the case page with its name and icon and fades the roulette strip out. Kind -1 takes
     * the icon from bundled drawables; any other kind renders it through a snapshot with the
     * passed camera values.
     */
    public void showCaseItem(int kind, int itemId, int offsetX, int offsetY, float scaleX, float scaleY, float scrollX, float scrollY, int idx, String name) {
        RouletteViews rv = views;
        if (rv == null)
            return;

        rv.caseRouletteStick.clearAnimation();
        rv.caseRouletteStick.animate().alpha(0).setDuration(150).start();
        rv.rouletteRecycler.clearAnimation();
        rv.rouletteRecycler.animate().alpha(0).setDuration(150).start();
        rv.casePage.setVisibility(View.VISIBLE);
        rv.caseName.setText(name);

        if (kind == -1) {
            rv.caseIcon.setVisibility(View.VISIBLE);
            rv.caseIcon.clearAnimation();
            rv.caseIcon.setAlpha(0.f);
            rv.caseIcon.setImageResource(ItemImages.getItemDrawableRes(itemId));
            rv.caseIcon.animate().alpha(1).setDuration(300);
        } else {
            rv.caseIcon.setVisibility(View.VISIBLE);
            rv.caseIcon.clearAnimation();
            rv.caseIcon.setAlpha(0.f);

            // As in showPrize, posted so that the icon is measured before its size goes into the
            // snapshot request.
            rv.caseIcon.post(new Runnable() {
                public void run() {
                    if (views == null) return;

                    var callback = new SnapshotManager.SnapshotCallback() {
                        public void onSnapshot(Bitmap bitmap) {
                            NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                public void run() {
                                    RouletteViews rv = views;
                                    if (rv == null) return;

                                    rv.caseIcon.setImageBitmap(bitmap);
                                    rv.caseIcon.clearAnimation();
                                    rv.caseIcon.animate().alpha(1).setDuration(300);
                                }
                            });
                        }
                    };

                    activity.getSnapShotHelper().requestSnapshot(kind, itemId,
                            offsetX, offsetY, scaleX, scaleY, scrollX, scrollY,
                            views.caseIcon.getMeasuredWidth(), views.caseIcon.getMeasuredHeight(), true, callback);
                }
            });
        }

        // Replaces any running pulse, such as the prize loop, with the case glass loop after 500
        // ms; that loop only ticks while the case page alpha is exactly 1.
        handler.removeCallbacksAndMessages(null);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pulseCaseGlass();
            }
        };
        handler.postDelayed(runnable, 500);
    }

    /**
     * Reveals the overlay if needed and stores the id that the open button will send.
     */
    public void setSelectedPrize(int id) {
        if (!isAttached()) {
            refresh();
            ViewUtils.show(container, true);
        }
        this.selectedPrizeId = id;
    }

    /**
     * Appends one entry, and once the required count is set and reached, binds the roulette strip
     * and the three-column awards grid to the items list. With requiredItemCount 3, the third call
     * binds both lists, and every later call binds them again with new adapters.
     */
    public void addItem(int kind, int itemId, int offsetX, int offsetY, float scaleX, float scaleY, float scrollX, float scrollY, int idx, String name) {
        RouletteItem item = new RouletteItem(kind, itemId, offsetX, offsetY, scaleX, scaleY, scrollX, scrollY, idx, name);
        items.add(item);

        if (!isAttached())
            return;

        RouletteViews rv = views;
        if (rv == null)
            return;

        if (requiredItemCount == -1)
            return;

        if (items.size() < requiredItemCount)
            return;

        CustomRecyclerView rouletteRecyclerView = container.findViewById(R.id.case_roulette_rc);
        rv.rouletteRecycler = rouletteRecyclerView;

        rouletteRecyclerView.setItemAnimator(null);
        LorviDorLinearLayoutManager rouletteLayoutManager = new LorviDorLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rv.rouletteLayoutManager = rouletteLayoutManager;
        rouletteRecyclerView.setLayoutManager(rouletteLayoutManager);
        CaseRouletteAdapter rouletteRecyclerAdapter = new CaseRouletteAdapter(items, activity);
        rv.rouletteAdapter = rouletteRecyclerAdapter;
        rouletteRecyclerView.setAdapter(rouletteRecyclerAdapter);
        // Touch scrolling is turned off so that only the roll animation and the initial drift move
        // the strip.
        rouletteRecyclerView.setEnableScrolling(false);
        // Starts a slow smooth scroll toward position Integer.MAX_VALUE - 1, paced by
        // LorviDorLinearLayoutManager's scroller; startRoll halts it with stopScroll before taking
        // over.
        rouletteRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE - 1);

        RecyclerView possibleAwardsRecyclerView = container.findViewById(R.id.possible_awards_rc);
        rv.possibleAwardsRecycler = possibleAwardsRecyclerView;

        possibleAwardsRecyclerView.setItemAnimator(null);
        GridLayoutManager possibleAwardsLayoutManager = new GridLayoutManager(activity, 3);
        rv.possibleAwardsLayoutManager = possibleAwardsLayoutManager;
        possibleAwardsRecyclerView.setLayoutManager(possibleAwardsLayoutManager);
        CaseRouletteAwardAdapter possibleAwardsAdapter = new CaseRouletteAwardAdapter(items, activity);
        rv.possibleAwardsAdapter = possibleAwardsAdapter;
        possibleAwardsRecyclerView.setAdapter(possibleAwardsAdapter);
    }

    /**
     * Reveals the overlay if needed, discards any previously added items and sets how many addItem
     * calls must arrive before the lists are bound.
     */
    public void setRequiredItemCount(int count) {
        if (!isAttached()) {
            refresh();
            ViewUtils.show(container, true);
        }
        items.clear();
        requiredItemCount = count;
    }

    /**
     * Plain holder for the overlay's views. onCreateView finds the page views, while addItem fills
     * the two recyclers and their layout managers and adapters only once the item count is
     * reached.
     */
    public static class RouletteViews {
        TextView caseName = null;
        CardView caseRouletteStick = null;
        ConstraintLayout casePage = null;
        ImageView caseIcon = null;
        ImageView caseGlassIcon = null;
        CaseRouletteAdapter rouletteAdapter = null;
        CardView exitButton = null;
        LorviDorLinearLayoutManager rouletteLayoutManager = null;
        CaseRouletteAwardAdapter possibleAwardsAdapter = null;
        GridLayoutManager possibleAwardsLayoutManager = null;
        RecyclerView possibleAwardsRecycler = null;
        CustomRecyclerView rouletteRecycler = null;

        ConstraintLayout openCaseButton = null;

        ConstraintLayout prizePage = null;
        CardView prizeRarityStick = null;
        ImageView itemRarityGlow = null;
        ImageView prizeIcon = null;
        CardView getPrizeButton = null;
        ImageView getPrizeGlass = null;
        TextView prizeName = null;
        TextView prizeJoke = null;
        TextView secretPrizeText = null;
    }
}
