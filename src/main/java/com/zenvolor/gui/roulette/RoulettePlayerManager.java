/*
 * Runs a roulette overlay whose three tabs, back button and roll button report user actions to
 * native code through SendResponse, while native calls feed it state. A screen is filled by
 * calling setItemCount first and then addItem once per entry. When the announced count is reached,
 * the spinning strip and the grid list are built from rouletteItems. A roll click sets
 * awaitingRoll and sends a request; the reply arrives in onRollResult, which spins the strip for
 * eight seconds with startSpin and then shows the prize through the PrizeDialog. The animating
 * flag blocks back, roll and repeated spins while the strip moves, and dismiss5 tears the views
 * down.
 */
package com.zenvolor.gui.roulette;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.FadingOverlay;
import app.ui.PressScaleTouchListener;
import app.ui.TimedAnimator;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.lorvidor.LorviDorLinearLayoutManager;
import com.zenvolor.gui.util.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Random;

import app.lorvidor.GridItemAdapter;
import app.lorvidor.PrizeDialog;
import app.lorvidor.RouletteItem;
import app.lorvidor.RouletteItemAdapter;

import ru.bravovex.crimemobile.R;

import androidx.core.content.ContextCompat;

/**
 * Builds on FadingOverlay, whose container, activity, isAttached, refresh and dismiss are used
 * throughout.
 */
public class RoulettePlayerManager extends FadingOverlay {
    private TimedAnimator spinAnimator = null;

    /**
     * Read by onCreateView when it builds the roll button, and rewritten by setRollEnabled.
     */
    private boolean rollAvailable = false;
    /**
     * A value of -1 means no count has been announced yet, so addItem only stores items and builds
     * no lists.
     */
    private int expectedItemCount = -1;
    /**
     * Sent as the value of every roll request.
     */
    public int selectedIndex = -1;
    /**
     * Tab last applied by updateHeader (0 bronze, 1 silver, 2 gold); a tab click is sent only when
     * it differs from this.
     */
    private int currentTab = 0;
    /**
     * Set by a roll click so that onRollResult animates the answer instead of showing the prize at
     * once; cleared when the spin ends.
     */
    boolean awaitingRoll;
    public RoulettePlayerManager(NvEventQueueActivity activity) {
        super(activity);
    }
    /**
     * Recreated by each onCreateView and dropped by dismiss5. The recyclers, their managers and
     * their adapters stay null until addItem has received the expected number of items.
     */
    public static class RouletteViews
    {
        RouletteItemAdapter itemAdapter = null;
        FrameLayout backLayout = null;
        LorviDorLinearLayoutManager layoutManager = null;
        GridItemAdapter listAdapter = null;
        GridLayoutManager gridLayoutManager = null;
        RecyclerView listRecycler = null;
        CustomRecyclerView rollRecycler = null;
        FrameLayout rollButton = null;
        ImageView rollImage = null;
        TextView rollText = null;
        LinearLayout bronzeTab = null;
        TextView bronzeText = null;
        LinearLayout silverTab = null;
        TextView silverText = null;
        LinearLayout goldTab = null;
        TextView goldText = null;
    }
    public ArrayList<RouletteItem> rouletteItems = new ArrayList<>();
    /**
     * Java runs field initializers after the super constructor, so activity is already set when
     * the dialog is built.
     */
    public PrizeDialog responder= new PrizeDialog(activity);
    /**
     * True from the start of startSpin until the animator's onEnd. While it is set, back and roll
     * clicks are ignored and further startSpin calls do nothing.
     */
    public boolean animating = false;

    private final Random random = new Random();

    public RouletteViews views = null;
    @Override
    public void onCreateView() {
        // Keeps repeated calls from inflating the layout and adding a second copy to the front UI
        // layout.
        if (!isAttached()) {
            views = new RouletteViews();

            LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (ViewGroup)inflater.inflate(R.layout.roulette, null);
            // -1 is MATCH_PARENT for both sizes, and the layout params below set it again.
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            FrameLayout.LayoutParams frmLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frmLayoutParams.width = -1;
            frmLayoutParams.height = -1;
            container.setLayoutParams(frmLayoutParams);
            LinearLayout bronzeTab = container.findViewById(R.id.rou_bronze);
            views.bronzeTab = bronzeTab;
            bronzeTab.setOnTouchListener(new PressScaleTouchListener(activity, bronzeTab));
            views.bronzeTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab index is sent as the responseType under category 1, and clicking the
                    // tab that is already active sends nothing.
                    if(currentTab != 0)
                        SendResponse(1, 0, 0);
                }
            });
            views.bronzeText = container.findViewById(R.id.rou_bronze_text);
            LinearLayout silverTab = container.findViewById(R.id.rou_silver);
            views.silverTab = silverTab;
            silverTab.setOnTouchListener(new PressScaleTouchListener(activity, silverTab));
            views.silverTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(currentTab != 1)
                        SendResponse(1, 1, 0);
                }
            });
            views.silverText = container.findViewById(R.id.rou_silver_text);
            LinearLayout goldTab = container.findViewById(R.id.rou_gold);
            views.goldTab = goldTab;
            goldTab.setOnTouchListener(new PressScaleTouchListener(activity, goldTab));
            views.goldTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(currentTab != 2)
                        SendResponse(1, 2, 0);
                }
            });
            views.goldText = container.findViewById(R.id.rou_gold_text);
            views.backLayout = container.findViewById(R.id.bp_roulette_back);

            views.rollButton = container.findViewById(R.id.bp_roulette_roll);
            views.rollImage = container.findViewById(R.id.bp_roulette_roll_image);
            views.rollText = container.findViewById(R.id.bp_roulette_roll_text);


            views.backLayout.setOnTouchListener(new PressScaleTouchListener(activity, views.backLayout));

            views.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Category 0 with zero arguments; it is ignored while a spin runs.
                    if(!animating)
                        SendResponse(0,0,0);
                }
            });

            // The roll button is set up from rollAvailable as it stands at creation;
            // setRollEnabled repeats the same setup later with the new value.
            if(rollAvailable) {
                views.rollImage.setImageResource(R.drawable.ic_nbp_roll);
                views.rollText.setText("Крутить рулетку");
                views.rollButton.getBackground().setColorFilter(0xB38649D4, PorterDuff.Mode.SRC_IN);
                views.rollButton.setOnTouchListener(new PressScaleTouchListener(activity, views.rollButton));
                views.rollButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!animating) {
                            // The flag is set before the request so that the matching onRollResult
                            // plays the spin.
                            awaitingRoll = true;
                            SendResponse(6, 1, selectedIndex);
                        }
                    }
                });
                views.rollButton.setVisibility(View.VISIBLE);
            } else {
                views.rollButton.setVisibility(View.GONE);
            }

            // The overlay starts hidden, and the setters below reveal it with ViewUtils.show.
            container.setVisibility(View.GONE);
        }
    }
    /**
     * Cancels any running spin and empties the item lists of both adapters and rouletteItems. It
     * then drops the views, hides the container and dismisses the overlay. It does nothing when
     * the overlay is not attached.
     */
    public void dismiss5() {
        if(isAttached()) {
            if(spinAnimator != null)
                spinAnimator.cancel();
            if(views != null) {
                // Either recycler may still be null if the item count was never reached, so each
                // adapter is looked up defensively.
                RouletteItemAdapter adapter = views.rollRecycler != null ? (RouletteItemAdapter)views.rollRecycler.getAdapter() : null;
                if (adapter != null) {
                    adapter.items.clear();
                    adapter.notifyDataSetChanged();
                }
                GridItemAdapter listAdapter = views.listRecycler != null ? (GridItemAdapter) views.listRecycler.getAdapter() : null;
                if (listAdapter != null) {
                    listAdapter.items.clear();
                    listAdapter.notifyDataSetChanged();
                }
            }
            rouletteItems.clear();
            spinAnimator = null;
            views = null;
            ViewUtils.hide(container, true);
            super.dismiss();
        }
    }


    /**
     * Without awaitingRoll, the prize is shown at once. With it, the winning item is located in
     * the strip adapter, the spin starts, and showing the prize is deferred to a runnable that the
     * spin's end posts.
     */
    public void onRollResult(final int rollType, final int itemId, final int itemSnapshotSpanX, final int itemSnapshotSpanY, final String leid) {
        if(isAttached() && views != null) {
            // A roll started from the roll button is shown after the spin animation ends
            if(awaitingRoll) {
                // The item is matched by id. For example, ids [5, 9, 12] and itemId 9 give index
                // 1, while an id not in the list falls back to index 0.
                int itemIndex = 0;
                for(int i = 0; i < views.itemAdapter.items.size(); ++i) {
                    if(views.itemAdapter.items.get(i).id == itemId) {
                        itemIndex = i;
                        break;
                    }
                }

                // If a spin is already running, startSpin returns without animating, but
                // pendingRollAction below is still replaced.
                startSpin(leid, views.itemAdapter.items.get(itemIndex));

                final int resolvedIndex = itemIndex;

                // This is assigned after startSpin returns, but it only runs when onEnd posts it
                // about eight seconds later, so it is ready in time.
                pendingRollAction = new Runnable() {
                    @Override
                    public void run() {
                        // The 500 ms delay after the spin can outlast the overlay, so the prize is
                        // skipped once it is detached.
                        if(!isAttached()) return;
                        responder.showPrize(rollType, views.itemAdapter.items.get(resolvedIndex).id, itemSnapshotSpanX, itemSnapshotSpanY, leid);
                    }
                };
            } else {
                responder.showPrize(rollType, itemId, itemSnapshotSpanX, itemSnapshotSpanY, leid);
            }
        }
    }

    /**
     * Read by the spin animator's onEnd, which posts it on the container.
     */
    public Runnable pendingRollAction;

    public void startSpin(String leid, RouletteItem winningItem) {
        if(!animating) {
            animating = true;
            views.rollButton.clearAnimation();
            views.rollButton.animate().alpha(0).setDuration(150).start();
            views.backLayout.clearAnimation();
            views.backLayout.animate().alpha(0).setDuration(150).start();
            // Scroll 50 cells ahead and stop at a random offset inside the target cell
            int first = views.layoutManager.findFirstVisibleItemPosition();
            int last = first + 50;
            float start = first * activity.getResources().getDimensionPixelSize(R.dimen._74sdp);
            float end = (float) (last * activity.getResources().getDimensionPixelSize(R.dimen._74sdp)) - views.rollRecycler.getWidth() / 2
                    + activity.getResources().getDimensionPixelSize(R.dimen._7sdp)
                    + random.nextInt(activity.getResources().getDimensionPixelSize(R.dimen._60sdp));
            // Halts the far smooth scroll started in addItem so that it does not fight the
            // animator's position updates.
            views.rollRecycler.stopScroll();
            views.itemAdapter.setTargetPosition(last);
            views.itemAdapter.setWinningItem(winningItem);

            if(spinAnimator != null) spinAnimator.cancel();
            spinAnimator = new TimedAnimator(0f, 1f);
            // Each frame maps the eased factor to a pixel position and splits it into a cell and
            // an offset. For example, factor 0.5 gives 600 + 9560 × 0.5 = 5380, so cell floor(5380
            // / 200) = 26 and offset 180, scrolled as (26, −180).
            spinAnimator.setUpdateListener(anim -> {
                float factor = (float) anim.getValue();
                float pos = start + (end - start) * factor;
                int firstVisibleItem = (int) Math.floor(pos / activity.getResources().getDimensionPixelSize(R.dimen._74sdp));
                int offset = (int) (pos - (firstVisibleItem * activity.getResources().getDimensionPixelSize(R.dimen._74sdp)));

                views.layoutManager.scrollToPositionWithOffset(firstVisibleItem, -offset);
            });

            spinAnimator.setListener(new TimedAnimator.TimedAnimatorListener() {
                @Override
                public void onEnd(TimedAnimator animation) {
                    views.rollRecycler.stopScroll();
                    awaitingRoll = false;

                    views.rollButton.clearAnimation();
                    views.rollButton.animate().alpha(1).setDuration(150).start();
                    views.backLayout.clearAnimation();
                    views.backLayout.animate().alpha(1).setDuration(150).start();

                    animating = false;

                    // The prize runnable is posted 500 ms after the controls start fading back in.
                    container.postDelayed(pendingRollAction, 500);
                }

                @Override
                public void onStart(TimedAnimator animation) {

                }
            });

            // The spin starts fast and slows sharply toward the end over 8000 ms.
            spinAnimator.setInterpolator(new DecelerateInterpolator(3f));
            spinAnimator.setDuration(8000);
            spinAnimator.start();
        }
    }

    /**
     * When the overlay is not attached, it is refreshed and shown first, so any onCreateView run
     * at that point still sees the old rollAvailable. The attached branch below then reapplies the
     * button with the new value.
     */
    public void setRollEnabled(boolean enabled) {
        if(!isAttached()){
            super.refresh();
            ViewUtils.show(container, true);
        }
        rollAvailable = enabled;

        if(isAttached()) {
            if(views != null) {
                if(rollAvailable) {
                    views.rollText.setText("Крутить рулетку");
                    views.rollButton.getBackground().setColorFilter(0xB38649D4, PorterDuff.Mode.SRC_IN);
                    views.rollButton.setOnTouchListener(new PressScaleTouchListener(activity, views.rollButton));
                    views.rollButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!animating) {
                                awaitingRoll = true;
                                SendResponse(6, 1, selectedIndex);
                            }
                        }
                    });
                    views.rollButton.setVisibility(View.VISIBLE);
                } else {
                    views.rollButton.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Refreshes and shows the overlay when it is not attached, then stores the index that later
     * roll requests send.
     */
    public void setSelectedIndex(int index) {
        if(!isAttached()){
            super.refresh();
            ViewUtils.show(container, true);
        }
        selectedIndex = index;
    }
    /**
     * Items are always appended, even while detached. The lists are only built once the overlay is
     * attached with views, a count has been announced, and the list has reached that count.
     */
    public void addItem(int itemId, int group, int itemType, int level, float itemWeight, float realWeight, float minPrice, float maxPrice, int chestPrice) {
        RouletteItem item = new RouletteItem(itemId,group, itemType, level, itemWeight, realWeight, minPrice, maxPrice, chestPrice);
        rouletteItems.add(item);
        if(isAttached() && views != null) {
            // Both returns happen after the item is stored, so items that arrive early are kept
            // for when the count is reached.
            if(expectedItemCount == -1) return;
            if(rouletteItems.size() < expectedItemCount) return;
            CustomRecyclerView rollRecycler = container.findViewById(R.id.bp_roulette_recycler);
            views.rollRecycler = rollRecycler;
            RecyclerView listRecycler = container.findViewById(R.id.roulette_items_list_recycler);
            views.listRecycler = listRecycler;

            rollRecycler.setItemAnimator(null);
            LorviDorLinearLayoutManager layoutManager = new LorviDorLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            views.layoutManager = layoutManager;

            rollRecycler.setLayoutManager(layoutManager);

            RouletteItemAdapter adapter = new RouletteItemAdapter(rouletteItems, activity);
            views.itemAdapter = adapter;

            rollRecycler.setAdapter(adapter);
            rollRecycler.setEnableScrolling(false);
            // Starts a smooth scroll toward a very distant position so the strip keeps moving;
            // startSpin stops it.
            rollRecycler.smoothScrollToPosition(Integer.MAX_VALUE - 1);
            // This is posted so that the list recycler has been measured. For example, a width of
            // 1050 with 200 px cells gives ceil(5.25) = 6 grid columns, and a width of zero gives
            // 0, which builds no grid.
            container.post(new Runnable() {
                @Override
                public void run() {
                    if(views == null) return;
                    int itemCount = (int) Math.ceil(views.listRecycler.getMeasuredWidth() / activity.getResources().getDimension(R.dimen._74sdp));

                    if(itemCount > 0) {
                        listRecycler.setItemAnimator(null);
                        views.gridLayoutManager = new GridLayoutManager(activity, itemCount);
                        listRecycler.setLayoutManager(views.gridLayoutManager);

                        views.listAdapter = new GridItemAdapter(rouletteItems, activity);
                        listRecycler.setAdapter(views.listAdapter);
                    }
                }
            });
        }
    }
    /**
     * Refreshes and shows the overlay when it is not attached. It then discards stored items and
     * sets how many addItem calls must arrive before the lists are built.
     */
    public void setItemCount(int count) {
        if(!isAttached()){
            super.refresh();
            ViewUtils.show(container, true);
        }
        rouletteItems.clear();
        expectedItemCount = count;
    }
    /**
     * Sets the three tab labels and fills the background of the tab matching currentType. The
     * whole call is ignored while detached.
     */
    public void updateHeader(int currentType, String bronzeText, String silverText, String goldText) {
        if(isAttached() && views != null) {
            views.bronzeText.setText(bronzeText);
            views.silverText.setText(silverText);
            views.goldText.setText(goldText);
            if(currentType == 0) {
                views.bronzeTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.rou_header_button_filled));
                views.silverTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.rou_header_button_nofill));
                views.goldTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.rou_header_button_nofill));
            } else if(currentType == 1) {
                views.bronzeTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.rou_header_button_nofill));
                views.silverTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.rou_header_button_filled));
                views.goldTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.rou_header_button_nofill));
            } else if(currentType == 2) {
                views.bronzeTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.rou_header_button_nofill));
                views.silverTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.rou_header_button_nofill));
                views.goldTab.setBackground(ContextCompat.getDrawable(activity, R.drawable.rou_header_button_filled));
            }
            // Stored even for values other than 0–2, in which case no background changed and every
            // tab click is sent.
            currentTab = currentType;
        }
    }
    /**
     * Implemented natively. Categories used here are 0 for back, 1 for a tab switch with the tab
     * index, and 6 with subtype 1 for a roll with the selected index.
     */
    public native void SendResponse(int category, int responseType, int value);
}
