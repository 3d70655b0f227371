/*
 * Runs a case-opening roulette overlay in which native code sets the required prize count, the
 * prizes, the prize id and whether opening is allowed. From the shared prizes list it builds a
 * horizontal spinning strip and a grid of possible prizes. Pressing open sends a request to native
 * code, and onSpinResult then finds the winning item and animates the strip to stop on it.
 * spinInProgress blocks exit, open and a second spin while the animation runs. hide tears down
 * adapters, prizes and views, so late callbacks find views null and return.
 */
package com.zenvolor.gui.roulette;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.lorvidor.LorviDorLinearLayoutManager;
import com.zenvolor.gui.util.CustomRecyclerView;

import app.overlay.FadingOverlay;

import java.util.ArrayList;
import java.util.Random;

import app.lorvidor.ui.CaseRouletteAdapter;
import app.lorvidor.ui.CaseRouletteAwardAdapter;
import app.lorvidor.ui.RouletteItem;

import ru.bravovex.crimemobile.R;

import app.ui.PressScaleTouchListener;
import app.ui.TimedAnimator;
import app.ui.ViewUtils;

public class RouletteJobManager extends FadingOverlay
{
    /**
     * Holds the views and adapters of one shown overlay; onCreateView makes a new instance and
     * hide sets the field to null.
     */
    public static class TreasureViews
    {
        CaseRouletteAdapter spinAdapter = null;
        TextView exitButton = null;
        LorviDorLinearLayoutManager spinLayoutManager = null;

        CaseRouletteAwardAdapter prizeAdapter = null;
        GridLayoutManager prizeLayoutManager = null;
        RecyclerView prizeList = null;

        CustomRecyclerView spinnerView = null;

        Button openButton = null;
    }

    public TreasureViews views = null;

    /**
     * Set when open is pressed and cleared when the spin animation ends; onSpinResult ignores
     * results unless it is set.
     */
    boolean spinning;
    private TimedAnimator spinAnimator = null;

    private boolean canOpen = false;
    /**
     * Number of prizes addPrize waits for before building the lists; -1 means no count has been
     * set, so the lists are never built.
     */
    private int requiredCount = -1;

    public int prizeId = -1;

    public ArrayList<RouletteItem> prizes = new ArrayList<>();

    public boolean spinInProgress = false;

    private final Random random = new Random();

    public RouletteJobManager( NvEventQueueActivity act )
    {
        super(act);
    }

    @Override
    public void onCreateView()
    {
        if( !isAttached() )
        {
            views = new TreasureViews();

            LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (ViewGroup) inflater.inflate(R.layout.treasure, null);
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams)container.getLayoutParams();
            parms.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parms.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(parms);

            views.exitButton = container.findViewById(R.id.treasureExitButt);
            views.openButton = container.findViewById(R.id.treasureOpenButt);
            views.exitButton.setOnTouchListener( new PressScaleTouchListener(activity, views.exitButton) );
            views.exitButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view)
                {
                    if(!spinInProgress)
                        SendResponse(10, 0, 0);
                }
            });

            // canOpen is read here at creation time; setCanOpen applies later changes to the
            // button that already exists.
            if(canOpen)
            {
                views.openButton.setText("Открыть");
                views.openButton.setOnTouchListener( new PressScaleTouchListener(activity, views.openButton) );
                views.openButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view)
                    {
                        if(!spinInProgress) {
                            spinning = true;
                            SendResponse(16, 1, prizeId);
                        }
                    }
                });

                views.openButton.setVisibility(View.VISIBLE);
            }
            else
                views.openButton.setVisibility(View.GONE);

            container.setVisibility(View.GONE);
        }
    }

    public void hide()
    {
        if( isAttached() )
        {
            // The running spin is cancelled before views is set to null, since its update listener
            // reads views.
            if(spinAnimator != null)
            {
                spinAnimator.cancel();
            }

            if(views != null)
            {
                CaseRouletteAdapter spinAdapter = views.spinnerView != null ? (CaseRouletteAdapter)views.spinnerView.getAdapter() : null;
                if(spinAdapter != null)
                {
                    spinAdapter.items.clear();
                    spinAdapter.notifyDataSetChanged();
                }

                CaseRouletteAwardAdapter prizeAdapter = views.prizeList != null ? (CaseRouletteAwardAdapter)views.prizeList.getAdapter() : null;
                if(prizeAdapter != null)
                {
                    prizeAdapter.items.clear();
                    prizeAdapter.notifyDataSetChanged();
                }
            }

            prizes.clear();

            spinAnimator = null;

            // With views null, onSpinResult and the layout runnable posted by addPrize return
            // without touching the old views.
            views = null;

            ViewUtils.hide(container, true);
            dismiss();
        }
    }

    public void onSpinResult(int prizeId, final String prizeName)
    {
        // Results that arrive after hide or before creation are dropped.
        if(!isAttached() || views == null) return;

        if(spinning)
        {
            // If no spin item has a snapshotId equal to prizeId, pos stays 0 and the strip stops
            // on the first item.
            int pos = 0;
            for(int i = 0; i < views.spinAdapter.items.size(); i++)
            {
                if(views.spinAdapter.items.get(i).snapshotId == prizeId)
                {
                    pos = i;
                    break;
                }
            }
            spinTo(prizeName, views.spinAdapter.items.get(pos));
        }
    }

    public void spinTo(final String name, RouletteItem item)
    {
        // A second call while a spin runs is ignored; spinInProgress is reset only in the
        // animator's onEnd.
        if(spinInProgress) return;

        spinInProgress = true;

        views.openButton.clearAnimation();
        views.openButton.animate().alpha(0).setDuration(150).start();
        views.exitButton.clearAnimation();
        views.exitButton.animate().alpha(0).setDuration(150).start();

        final int minStartPos = views.spinLayoutManager.findFirstVisibleItemPosition();

        // the spinner stops fifty cells after the first visible one
        final int targetOffset = minStartPos + 50;

        final float startPos = activity.getResources().getDimensionPixelSize(R.dimen._70sdp) * minStartPos;
        // Each cell is treated as _70sdp wide, and endPos places the view so its center lands
        // between _7sdp and _7sdp plus _60sdp into the target cell. With 140 px cells, minStartPos
        // 3, a 1000 px view, 14 px for _7sdp and a random 50, start is 420 and end is 53 * 140 -
        // 500 + 14 + 50 = 6984. The center then sits at 7484, which is 64 px into cell 53.
        final float endPos = (float)(activity.getResources().getDimensionPixelSize(R.dimen._70sdp) * targetOffset) - views.spinnerView.getWidth() / 2 + activity.getResources().getDimensionPixelSize(R.dimen._7sdp) + random.nextInt(activity.getResources().getDimensionPixelSize(R.dimen._60sdp));

        // stopScroll halts the smooth scroll started in addPrize, so only the animator moves the
        // strip.
        views.spinnerView.stopScroll();
        // The adapter is given the stop index and the chosen item before the strip starts moving.
        views.spinAdapter.setStopPosition(targetOffset);
        views.spinAdapter.setSelected(item);

        if(spinAnimator != null)
        {
            spinAnimator.cancel();
        }
        spinAnimator = new TimedAnimator(0, 1);
        spinAnimator.setUpdateListener(new TimedAnimator.TimedAnimatorUpdateListener() {
            @Override
            public void onUpdate(TimedAnimator animation) {
                final float curValue = Float.valueOf(animation.getValue());
                // Each frame turns the pixel distance into a cell index and a negative offset
                // inside that cell; at 6984 px with 140 px cells, that is cell 49 shifted 124 px
                // left.
                final float curPos = startPos + (endPos - startPos) * curValue;
                final int targetPos = (int) Math.floor(curPos / activity.getResources().getDimensionPixelSize(R.dimen._70sdp));
                views.spinLayoutManager.scrollToPositionWithOffset(targetPos, -(int)(curPos - activity.getResources().getDimensionPixelSize(R.dimen._70sdp) * targetPos));
            }
        });
        spinAnimator.setListener(new TimedAnimator.TimedAnimatorListener() {
            @Override
            public void onEnd(TimedAnimator animation) {
                views.spinnerView.stopScroll();
                spinning = false;

                views.openButton.clearAnimation();
                views.openButton.animate().alpha(1).setDuration(150).start();

                views.exitButton.clearAnimation();
                views.exitButton.animate().alpha(1).setDuration(150).start();

                spinInProgress = false;
            }

            @Override
            public void onStart(TimedAnimator animation) {
            }
        });
        // Decelerating with factor 3 over 8000 ms makes the strip start fast and creep into its
        // stop position.
        spinAnimator.setInterpolator(new DecelerateInterpolator(3));
        spinAnimator.setDuration(8000);
        spinAnimator.start();
    }

    public void setCanOpen(boolean canOpen)
    {
        // setCanOpen, setPrizeId and setRequiredCount each open the overlay if it is not yet
        // shown, so any of them can be the first call.
        if(!isAttached())
        {
            refresh();
            ViewUtils.show(container, true);
        }

        // The flag is assigned after refresh, so the button is configured again below for the new
        // value.
        this.canOpen = canOpen;

        if( isAttached() && views != null )
        {
            if(this.canOpen)
            {
                views.openButton.setText("Открыть");
                views.openButton.setOnTouchListener( new PressScaleTouchListener(activity, views.openButton) );
                views.openButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view)
                    {
                        if(!spinInProgress) {
                            spinning = true;
                            // The open click marks a spin as wanted and asks native code to open
                            // with prizeId; the stop is driven later by onSpinResult.
                            SendResponse(16, 1, prizeId);
                        }
                    }
                });

                views.openButton.setVisibility(View.VISIBLE);
            }
            else
                views.openButton.setVisibility(View.GONE);
        }
    }

    public void setPrizeId(int id)
    {
        if(!isAttached())
        {
            refresh();
            ViewUtils.show(container, true);
        }

        prizeId = id;
    }

    public void addPrize(int id, int itemId, int index, int amount, float velocityX, float velocityY, float width, float height, int quality, String text)
    {
        RouletteItem item = new RouletteItem(id, itemId, index, amount, velocityX, velocityY, width, height, quality, text);
        prizes.add(item);

        if( isAttached() && views != null)
        {
            // The lists are built once the count is reached, and built again on each further
            // addPrize call while the size stays at or above it.
            if(requiredCount != -1 && prizes.size() >= requiredCount) {

                CustomRecyclerView lc = container.findViewById(R.id.treasureSpinnerRecycle);
                views.spinnerView = lc;

                final RecyclerView prizesList = container.findViewById(R.id.spinPrizesListRecycle);
                views.prizeList = prizesList;

                lc.setItemAnimator(null);
                views.spinLayoutManager = new LorviDorLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                lc.setLayoutManager(views.spinLayoutManager);

                views.spinAdapter = new CaseRouletteAdapter(prizes, activity);

                lc.setAdapter(views.spinAdapter);
                lc.setEnableScrolling(false);
                // Keeps scrolling toward the end of the strip until spinTo calls stopScroll.
                lc.smoothScrollToPosition(Integer.MAX_VALUE-1);

                // Posting waits for layout, so the prize list has a measured width to divide into
                // columns.
                container.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (views == null)
                            return;

                        // The column count is ceil(width / _80sdp), so a 1000 px list with 160 px
                        // per prize gives ceil(6.25) = 7 columns. A width of 0 gives 0, and then
                        // no grid or adapter is set.
                        final int numberInRows = (int) Math.ceil(views.prizeList.getMeasuredWidth() / activity.getResources().getDimension(R.dimen._80sdp));
                        if (numberInRows > 0) {
                            prizesList.setItemAnimator(null);
                            views.prizeLayoutManager = new GridLayoutManager(activity, numberInRows);
                            prizesList.setLayoutManager(views.prizeLayoutManager);
                            views.prizeAdapter = new CaseRouletteAwardAdapter(prizes, activity);
                            prizesList.setAdapter(views.prizeAdapter);
                        }
                    }
                });
            }
        }
    }

    public void setRequiredCount(int count)
    {
        if(!isAttached())
        {
            refresh();
            ViewUtils.show(container, true);
        }

        // Clearing here starts a new batch, so prizes left from an earlier round do not count
        // toward the new count.
        prizes.clear();
        requiredCount = count;
    }

    /**
     * Implemented in native code; exit sends event 10 with zeros, and open sends event 16 with
     * state 1 and prizeId.
     */
    public native void SendResponse(int event, int state, int id);
}
