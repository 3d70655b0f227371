/*
 * Shows a roulette screen with a horizontal strip and a grid, both built in onCreateView from the
 * same items list that addItem fills, plus back and roll buttons. A roll click, when canRoll was
 * true at view creation, sets the manager's statRolled and sends a request. spin() then moves the
 * strip for 8 seconds with deceleration to a point 50 items past the first visible one. When the
 * run ends it clears statRolled and spinning and posts rollEndTask 500 ms later. The spinning flag
 * is shared by both clicks and spin(), so nothing fires mid-run, while slideIn and onProgress move
 * the whole root in from and out to the bottom of the screen.
 */
package com.zenvolor.gui.newbattlepass;

import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorvidor.GridItemAdapter;
import app.lorvidor.RouletteItem;
import app.lorvidor.RouletteItemAdapter;
import app.overlay.ProgressListener;
import app.ui.PressScaleTouchListener;
import app.ui.TimedAnimator;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.lorvidor.LorviDorLinearLayoutManager;
import com.zenvolor.gui.util.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Random;

import ru.bravovex.crimemobile.R;

/**
 * Implements ProgressListener only to slide the screen out in onProgress; the progress value
 * itself is not read.
 */
public class RouletteFragment extends Fragment implements ProgressListener {
    /**
     * Shared factory whose fragments carry an empty arguments Bundle.
     */
    public static final RouletteFragmentFactory factory = new RouletteFragmentFactory();

    /**
     * The spin currently running, if any; spin() cancels it before starting a new one, and
     * onDestroyView cancels and drops it.
     */
    private TimedAnimator animator = null;
    /**
     * Read only in onCreateView, so setCanRoll has to be called before the view is created for the
     * roll button to show and take clicks; a later change has no effect on an existing view.
     */
    private boolean canRoll = false;
    private int selectedIndex = -1;
    /**
     * Passed as the third value of the request sent when the roll button is clicked.
     */
    public int rollTarget = -1;
    /**
     * Filled by addItem and handed to both the strip adapter and the grid adapter in onCreateView;
     * cleared in onDestroyView, so items must be added again before a new view is built.
     */
    public ArrayList<RouletteItem> items = new ArrayList<>();
    /**
     * While true, the back and roll clicks do nothing and spin() returns at once. Only the
     * animator's onEnd, at the end of the run, sets it back to false.
     */
    public boolean spinning = false;
    /**
     * Adds a random offset of up to the _60sdp size to where the strip stops, so it lands at a
     * varying point inside the target item.
     */
    private final Random random = new Random();

    /**
     * Posted on the root 500 ms after a spin ends, so it has to be set before spin() is called.
     */
    public Runnable rollEndTask;

    /**
     * Holds the inflated views between onCreateView and onDestroyView and is null outside that
     * span; the posted runnables check it before touching any view.
     */
    public RouletteViews views = null;

    /**
     * Places the root one screen height below its place and fully transparent, then on a later
     * pass of the view's message queue repeats that state and animates it up to its place at full
     * opacity over 150 ms. The state is set both now and inside the post so the view stays hidden
     * until the animation starts, and the null check skips the animation if the view was destroyed
     * in between.
     */
    private void slideIn() {
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        views.root.clearAnimation();
        views.root.setTranslationY(size.y);
        views.root.setAlpha(0.f);

        views.root.post(new Runnable() {
            @Override
            public void run() {
                if (views != null) {
                    views.root.clearAnimation();
                    views.root.setTranslationY(size.y);
                    views.root.setAlpha(0.f);
                    views.root.animate()
                            .setDuration(150)
                            .translationY(0)
                            .alpha(1)
                            .start();
                }
            }
        });
    }

    public void spin(String rewardText, RouletteItem selectedItem) {
        if (spinning) {
            return;
        }
        spinning = true;

        views.rollButton.clearAnimation();
        views.rollButton.animate()
                .alpha(0.0f)
                .setDuration(150)
                .start();

        views.back.clearAnimation();
        views.back.animate()
                .alpha(0.0f)
                .setDuration(150)
                .start();

        // The target sits 50 items past the first visible one, so every spin passes about the same
        // number of items. With item width w = _74sdp = 200 px and a first visible position of 3,
        // startX is 600 and the target position is 53.
        final int firstVisible = views.layoutManager.findFirstVisibleItemPosition();
        final int targetPosition = firstVisible + 50;
        final float startX = firstVisible * getResources().getDimensionPixelSize(R.dimen._74sdp);
        // endX brings the target item under the strip's centre: continuing the example with a 1000
        // px wide strip, _7sdp = 20 and _60sdp = 160, endX = 53*200 - 500 + 20 + r with r in
        // 0..159, so 10120 to 10279 px.
        final float endX = (float) (targetPosition * getResources().getDimensionPixelSize(R.dimen._74sdp)) - views.recycler.getWidth() / 2 + getResources().getDimensionPixelSize(R.dimen._7sdp) + random.nextInt(getResources().getDimensionPixelSize(R.dimen._60sdp));

        // Any running scroll is stopped before the adapter is given the target, so an earlier
        // scroll does not keep moving the strip under the animator.
        views.recycler.stopScroll();
        views.rouletteAdapter.setTargetPosition(targetPosition);
        views.rouletteAdapter.setWinningItem(selectedItem);

        // A previous animator is cancelled so an old run does not drive the layout manager
        // alongside the new one.
        if (this.animator != null) {
            this.animator.cancel();
        }

        this.animator = new TimedAnimator(0, 1);
        this.animator.setUpdateListener(new TimedAnimator.TimedAnimatorUpdateListener() {
            @Override
            public void onUpdate(TimedAnimator animation) {
                // Maps progress 0..1 to a pixel offset between startX and endX, then splits it
                // into an item index and a remainder: at value 10150 with w = 200 the position is
                // 50 and that item is shifted 150 px to the left.
                final float progress = Float.valueOf(animation.getValue());
                final float value = startX + (endX - startX) * progress;
                final int position = (int) Math.floor(value / getResources().getDimensionPixelSize(R.dimen._74sdp));

                views.layoutManager.scrollToPositionWithOffset(position, -(int) (value - position * getResources().getDimensionPixelSize(R.dimen._74sdp)));
            }
        });

        this.animator.setListener(new TimedAnimator.TimedAnimatorListener() {
            @Override
            public void onEnd(TimedAnimator animation) {
                // Clears the roll flag set by the roll click and then spinning, so the back and
                // roll clicks work again, and runs rollEndTask half a second later.
                views.recycler.stopScroll();
                NvEventQueueActivity.getInstance().getNewLorviDorManager().statRolled = false;
                spinning = false;
                views.root.postDelayed(rollEndTask, 500);
            }

            @Override
            public void onStart(TimedAnimator animation) {
            }
        });

        // DecelerateInterpolator(3) makes the strip start fast and slow down sharply near the end
        // of the 8000 ms run.
        this.animator.setInterpolator(new DecelerateInterpolator(3));
        this.animator.setDuration(8000);
        this.animator.start();
    }

    /**
     * Has effect only if called before onCreateView; see canRoll.
     */
    public void setCanRoll(boolean canRoll) {
        this.canRoll = canRoll;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setRollTarget(int rollTarget) {
        this.rollTarget = rollTarget;
    }

    /**
     * Appends a RouletteItem built from the given values; items added before onCreateView are in
     * the list the adapters are constructed from.
     */
    public void addItem(int type, int id, int count, int picture, float chance, float delta, float left, float top, int frame) {
        var item = new RouletteItem(type, id, count, picture, chance, delta, left, top, frame);
        this.items.add(item);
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
        // Views are looked up once here and kept in views for spin(), slideIn and onProgress.
        views = new RouletteViews();
        views.root = inflater.inflate(R.layout.nbp_roulette_fragment, container, false);

        views.back = views.root.findViewById(R.id.bp_roulette_back);
        views.rollButton = views.root.findViewById(R.id.bp_roulette_roll);
        views.rollImage = views.root.findViewById(R.id.bp_roulette_roll_image);
        views.rollText = views.root.findViewById(R.id.bp_roulette_roll_text);

        views.recycler = views.root.findViewById(R.id.bp_roulette_recycler);
        var itemsList = views.itemsList = views.root.findViewById(R.id.bp_roulette_items_list_recycler);

        views.back.setOnTouchListener(new PressScaleTouchListener(getContext(), views.back));
        // Back sends the manager's response (0, 0, 0) only while no spin is running.
        views.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!spinning){
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(0, 0, 0);
                }
            }
        });

        ((CustomRecyclerView) views.recycler).setItemAnimator(null);

        views.layoutManager = new LorviDorLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        var lm = views.layoutManager;
        views.recycler.setLayoutManager(lm);
        views.rouletteAdapter = new RouletteItemAdapter(items, getActivity());
        views.recycler.setAdapter(views.rouletteAdapter);

        ((CustomRecyclerView) views.recycler).setEnableScrolling(false);
        // Asks the strip to scroll towards position Integer.MAX_VALUE - 1 right after its adapter
        // is set.
        views.recycler.smoothScrollToPosition(2147483646);

        // Grid setup is posted so itemsList has been measured: columns = ceil(measured width /
        // _74sdp), so 1000 px over 200 px gives 5 and 1010 px gives 6. If the width is still 0 the
        // result is 0 and the grid gets no layout manager or adapter.
        views.root.post(new Runnable() {
            @Override
            public void run() {
                if (views != null) {
                    var columns = (int) Math.ceil(views.itemsList.getMeasuredWidth() / getContext().getResources().getDimension(R.dimen._74sdp));
                    if (columns > 0)
                    {
                        itemsList.setItemAnimator(null);
                        views.listLayoutManager = new GridLayoutManager(getContext(), columns);
                        itemsList.setLayoutManager(views.listLayoutManager);
                        views.listAdapter = new GridItemAdapter(items, getActivity());
                        itemsList.setAdapter(views.listAdapter);
                    }
                }
            }
        });

        // The roll button is wired only when canRoll was true before the view was created;
        // otherwise GONE removes it from the layout.
        if (this.canRoll) {
            views.rollImage.setImageResource(R.drawable.ic_nbp_roll);
            views.rollText.setText("Крутить рулетку");
            // SRC_IN keeps the background's own shape and fills it with the given colour.
            views.rollButton.getBackground().setColorFilter(0xB38649D4, PorterDuff.Mode.SRC_IN);
            views.rollButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.rollButton));
            views.rollButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!spinning){
                        // Set before the request and cleared again when the spin animator's run ends.
                        NvEventQueueActivity.getInstance().getNewLorviDorManager().statRolled = true;
                        NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(6, 1, rollTarget);
                    }
                }
            });
        }
        else {
            views.rollButton.setVisibility(View.GONE);
        }

        // The factory's Bundle has no "animate" key, so getBoolean returns false and the slide-in
        // runs only if a caller put true there.
        if (getArguments().getBoolean("animate")) {
            slideIn();
        }

        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The spin is cancelled so it stops scrolling the layout manager of views that are being
        // torn down.
        if (this.animator != null) {
            this.animator.cancel();
        }

        if (this.views != null) {
            // clear adapter data
            RouletteItemAdapter rouletteAdapter = (RouletteItemAdapter) views.recycler.getAdapter();
            if (rouletteAdapter != null) {
                rouletteAdapter.items.clear();
                rouletteAdapter.refresh();
            }
            GridItemAdapter listAdapter = (GridItemAdapter) views.itemsList.getAdapter();
            if (listAdapter != null) {
                listAdapter.items.clear();
                listAdapter.refresh();
            }
        }

        // views is set to null last, after both adapter lists and items are emptied, so the posted
        // runnables that check it do nothing.
        items.clear();
        this.animator = null;
        this.views = null;
    }

    @Override
    public void onProgress(int currentProgress) {
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        views.root.clearAnimation();
        views.root.setTranslationY(0);
        views.root.setAlpha(1.f);
        views.root.post(new Runnable() {
            @Override
            public void run() {
                if (views != null) {
                    views.root.clearAnimation();
                    views.root.setTranslationY(0);
                    views.root.setAlpha(1.f);
                    views.root.animate()
                            .setDuration(150)
                            .translationY(size.y)
                            .alpha(0)
                            .start();
                }
            }
        });
    }

    /*
     *   CLASSES
     */

    public static final class RouletteFragmentFactory {
        /**
         * Attaches an empty Bundle so getArguments() is non-null when onCreateView reads
         * "animate".
         */
        public final RouletteFragment create() {
            RouletteFragment fragment = new RouletteFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

    /**
     * Holder for the views and adapters made in onCreateView; the fragment drops the whole holder
     * in onDestroyView.
     */
    public static class RouletteViews {
        RouletteItemAdapter rouletteAdapter = null;
        LinearLayout back = null;
        LorviDorLinearLayoutManager layoutManager = null;
        GridItemAdapter listAdapter = null;
        GridLayoutManager listLayoutManager = null;
        RecyclerView itemsList = null;
        CustomRecyclerView recycler = null;
        FrameLayout rollButton = null;
        ImageView rollImage = null;
        TextView rollText = null;
        View root = null;
    }
}
