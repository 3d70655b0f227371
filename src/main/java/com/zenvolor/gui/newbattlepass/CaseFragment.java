/*
 * Shows a case-opening screen with fifteen item slots, three alternating state panels and a large
 * icon for the won item. Outside code fills slots through setItemData, which posts an ItemUpdater
 * for each slot, and then calls startRoll with the landing slot. The ticks of a TimedAnimator then
 * hop a highlight across unblocked slots on wall-clock deadlines and finally land on that slot.
 * The end callback switches to state 2 and shows the won item's icon, name and rarity tint through
 * showItemIcon and setRarityTint. The views holder exists only between onCreateView and
 * onDestroyView, and the posted runnables test it before touching any view.
 */
package com.zenvolor.gui.newbattlepass;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.TimedAnimator;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.Random;

import ru.bravovex.crimemobile.R;

public class CaseFragment extends Fragment {

    /**
     * Holds every view and per-slot array; null before onCreateView and after onDestroyView, which
     * is what deferred work tests to skip a destroyed view.
     */
    CaseViews views = null;

    /**
     * Slot currently highlighted; after the landing step it equals pendingIndex.
     */
    int selectedIndex;
    /**
     * Landing slot given to startRoll, applied on the final step and again in onEnd.
     */
    int pendingIndex;
    /**
     * Highlight moves made in the current roll: 0 to 14 are random hops, 15 is the landing, and
     * reaching 16 stops the animator.
     */
    int stepCount;
    /**
     * Sent as the third value when the start button is pressed.
     */
    int itemCost;

    /**
     * Wall-clock time in milliseconds before which animator ticks do nothing; each step pushes it
     * forward.
     */
    long nextStepTime;

    /**
     * True from the animator's onStart until its onEnd; while set, the close and start buttons
     * send nothing.
     */
    boolean busy = false;

    /**
     * Maps 0 to the none tint, 1 to purple, 2 to red and any other value, including negatives or 3
     * and up, to gold. Needs views to be non-null.
     */
    public void setRarityTint(int rarity)
    {
        final ImageView blur = views.blur;

        if(rarity == 0)
            blur.setImageTintList(getActivity().getResources().getColorStateList(R.color.nbp_none_blur));
        else if(rarity == 1)
            blur.setImageTintList(getActivity().getResources().getColorStateList(R.color.nbp_purple_blur));
        else if(rarity == 2)
            blur.setImageTintList(getActivity().getResources().getColorStateList(R.color.nbp_red_blur));
        else
            blur.setImageTintList(getActivity().getResources().getColorStateList(R.color.nbp_gold_blur));
    }

    /**
     * views must be non-null when this is called, since the work is posted on the main icon. The
     * work runs later on the UI thread and checks views again there, because the view may be gone
     * by then. A state of -1 looks up a plain drawable from the image id; any other state asks the
     * snapshot helper to render the item at the icon's measured size. Both branches start the icon
     * at alpha 0 and fade it to 1 over 300 ms.
     */
    public void showItemIcon(int index)
    {
        views.mainIcon.post(new Runnable() {
            @Override
            public void run() {
                if(views != null)
                {
                    int item_state  = views.itemStates[index];

                    views.mainIcon.setVisibility(View.VISIBLE);
                    views.mainIcon.clearAnimation();
                    views.mainIcon.setAlpha(0f);

                    if(item_state == -1)
                    {
                        views.mainIcon.setImageResource(ItemImages.getItemDrawableRes( views.itemImages[index] ));
                        views.mainIcon.animate().alpha( 1f).setDuration(300);
                    }
                    else
                    {
                        NvEventQueueActivity activity = ((NvEventQueueActivity)getActivity());

                        SnapshotManager snap = activity.getSnapShotHelper();

                        // The icon is rendered asynchronously and faded in once the bitmap arrives
                        snap.requestSnapshot( views.itemStates[index], views.itemImages[index], 1, 1, 20f, 180f, 45f, 0.78f,
                                views.mainIcon.getMeasuredWidth(), views.mainIcon.getMeasuredHeight(), true, new SnapshotManager.SnapshotCallback() {
                            @Override
                            public void onSnapshot(Bitmap bitmap) {

                                // The bitmap is applied on the UI thread. views is tested again
                                // because the fragment's view may have been destroyed while the
                                // snapshot rendered.
                                NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(views != null) {
                                            views.mainIcon.setImageBitmap(bitmap);

                                            views.mainIcon.clearAnimation();
                                            views.mainIcon.animate().alpha( 1f).setDuration(300);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Stores one slot's data in the parallel arrays and defers the view work to an ItemUpdater
     * posted on the root view; index must be 0..14. A cooldown of 1 marks the slot blocked: its
     * frame is shown here, and the roll skips it because itemOpened holds this same value. No
     * branch here hides the frame for other cooldown values.
     */
    public void setItemData(int index, final int item_state, final int item_image, String item_name, int item_rar, int item_cooldown)
    {
        views.itemStates[index] = item_state;
        views.itemImages[index] = item_image;
        views.itemNames[index] = item_name;
        views.itemRarities[index] = item_rar;
        views.itemOpened[index] = item_cooldown;

        if(item_cooldown == 1)
            views.blockedFrames[index].setVisibility(View.VISIBLE);

        views.rootView.post(new ItemUpdater(this, index, item_state, item_image) );

    }

    /**
     * Hides all three panels and then shows one, so exactly one is visible. An index outside 0..2
     * throws after the others have already been hidden.
     */
    public void showState(int index)
    {
        views.stateViews[0].setVisibility(View.GONE);
        views.stateViews[1].setVisibility(View.GONE);
        views.stateViews[2].setVisibility(View.GONE);

        views.stateViews[index].setVisibility(View.VISIBLE);
    }

    /**
     * Tells the tick loop whether a random draw can succeed at all. Example: with slots 0 to 13
     * blocked and selectedIndex 14, no slot qualifies and it returns false.
     */
    private boolean hasHopCandidate()
    {
        for(int i=0; i<15; ++i)
            if(i != selectedIndex && views.itemOpened[i] != 1)
                return true;
        return false;
    }

    /**
     * end_index is the landing slot (0..14). This needs progressAnimator, which onCreateView
     * creates and the onEnd callback clears. Example timeline: the first hop comes at about 1000
     * ms and 15 random hops follow 500 ms apart, the last near 8000 ms. The landing comes near
     * 8500 ms and the stop near 10500 ms. Real times depend on when ticks arrive; the 60000 ms
     * duration is only an upper bound.
     */
    public void startRoll(int end_index)
    {
        pendingIndex = end_index;
        stepCount = 0;

        views.progressAnimator.setInterpolator(new LinearInterpolator());
        views.progressAnimator.setDuration(60000);
        views.progressAnimator.start();

        // Until this deadline passes, every tick returns early, so the first hop waits one second.
        nextStepTime = System.currentTimeMillis() + 1000;


        // State 1 stays visible for the whole roll; onEnd replaces it with state 2.
        showState(1);
    }

    /**
     * Per-slot arrays are indexed 0..14 and filled by setItemData; the view arrays and single
     * views are filled by onCreateView.
     */
    public static class CaseViews
    {
        public View rootView = null;

        String[] itemNames;

        int[] itemRarities;
        int[] itemOpened;
        int[] itemStates;
        int[] itemImages;

        LinearLayout[] stateViews;
        ImageView[] itemIcons;
        ImageView[] rareFrames;
        ImageView[] blockedFrames;
        ImageView[] selectionFrames;

        ImageView blur;
        ImageView arrow;
        ImageView loader;

        ImageView mainIcon;

        Animation rotateAnimation;

        Animation scaleAnimation;
        Animation scale2Animation;

        LinearLayout closeButton;

        TextView nameText;
        TextView getButton;
        TextView startButton;

        TimedAnimator progressAnimator;

    }


    public static final CaseFragmentFactory FACTORY = new CaseFragmentFactory();

    /**
     * Builds a fragment with an empty arguments bundle.
     */
    public static final class CaseFragmentFactory {
        public final CaseFragment newInstance() {
            CaseFragment fragment = new CaseFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public CaseFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh holder is made on every view creation, so slot data from setItemData does not
        // carry over to a recreated view.
        views = new CaseViews();
        View v = inflater.inflate( R.layout.nbp_case_fragment, container, false);

        views.rootView = v;

        views.rotateAnimation  = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);
        views.scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale);
        views.scale2Animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale2);

        // The blur starts as the gold blur image loaded by name; setRarityTint later only
        // recolours it.
        ImageView blur = views.rootView.findViewById(R.id.nbp_case_blur);

        ItemImages.setItemImageByName( blur, "nbp_item_gold_blur", getActivity());

        views.stateViews = new LinearLayout[3];
        views.itemIcons = new ImageView[15];
        views.rareFrames = new ImageView[15];
        views.blockedFrames = new ImageView[15];
        views.selectionFrames = new ImageView[15];
        views.itemNames = new String[15];
        views.itemRarities = new int[15];
        views.itemOpened = new int[15];
        views.itemStates = new int[15];
        views.itemImages = new int[15];

        View root = views.rootView;
        Resources res = getActivity().getResources();

        // Panels are looked up by the composed ids nbp_case_state_0 to 2. If one is missing from
        // the layout, findViewById returns null and the next line throws.
        for(int i=0; i<3; ++i)
        {
            views.stateViews[i] = root.findViewById( res.getIdentifier("nbp_case_state_" + i, "id", getActivity().getPackageName() ) );
            views.stateViews[i].setVisibility(View.GONE);
        }
        showState(0);


        // Each slot's four views come from ids ending in 0 to 14. Selection and blocked frames
        // start invisible, so only setItemData and the roll make them visible.
        for(int i=0; i<15; ++i)
        {
            views.rareFrames[i] = root.findViewById( res.getIdentifier("nbp_case_item_rare_" + i, "id", getActivity().getPackageName() ) );
            views.blockedFrames[i] = root.findViewById( res.getIdentifier("nbp_case_item_blocked_" + i, "id", getActivity().getPackageName() ) );
            views.itemIcons[i] = root.findViewById( res.getIdentifier("nbp_case_item_icon_" + i, "id", getActivity().getPackageName() ) );
            views.selectionFrames[i] = root.findViewById( res.getIdentifier("nbp_case_item_selected_" + i, "id", getActivity().getPackageName() ) );
            views.selectionFrames[i].setVisibility(View.INVISIBLE);
            views.blockedFrames[i].setVisibility(View.INVISIBLE);
        }

        views.blur = v.findViewById(R.id.nbp_case_blur);
        views.arrow = v.findViewById(R.id.nbp_case_arrow);
        views.loader = v.findViewById(R.id.nbp_case_load);

        views.mainIcon = v.findViewById(R.id.nbp_case_icon);
        views.nameText = v.findViewById(R.id.nbp_case_name);

        // The loader spins and the arrow pulses while the screen is open.
        views.loader.startAnimation(views.rotateAnimation);

        views.arrow.startAnimation(views.scaleAnimation);
        // Restarting the scale animation from its own end callback makes the arrow pulse repeat.
        views.scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                views.arrow.startAnimation(views.scaleAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        views.closeButton = v.findViewById(R.id.nbp_case_close_btn);
        views.closeButton.setOnTouchListener( new PressScaleTouchListener(getActivity(), views.closeButton) );
        views.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Ignored while a roll is running.
                if(!busy)
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(0,0,0);
            }
        });


        views.getButton = v.findViewById(R.id.nbp_case_get_btn);
        views.getButton.setOnTouchListener( new PressScaleTouchListener(getActivity(), views.getButton) );
        views.getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Unlike the close button, this one sends without testing busy.
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(0,0,0);
            }
        });

        views.startButton = v.findViewById(R.id.nbp_case_start_btn);
        views.startButton.setOnTouchListener( new PressScaleTouchListener(getActivity(), views.startButton) );
        views.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Requests a roll and sends itemCost as the third value; ignored while busy.
                if(!busy)
                    NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(4,1, itemCost);
            }
        });

        if(views.progressAnimator != null)
        {
            views.progressAnimator.clearListener();
            views.progressAnimator.clearUpdateListener();
            views.progressAnimator.cancel();
            views.progressAnimator = null;
        }

        // The animator's 0-to-1 value is never read. onUpdate uses only the wall clock, so hop
        // timing does not depend on the animator's progress.
        views.progressAnimator = new TimedAnimator(0, 1);
        views.progressAnimator.setUpdateListener(new TimedAnimator.TimedAnimatorUpdateListener() {
            @Override
            public void onUpdate(TimedAnimator animator) {
                // Ticks that arrive before the deadline are dropped, so steps stay 1000, 500 or
                // 2000 ms apart however often ticks come.
                if (nextStepTime > System.currentTimeMillis())
                    return;

                // Moves the highlight to a random unblocked item; the last step lands on the pending index
                boolean canHop = hasHopCandidate();
                while(true) {
                    Random random = new Random();
                    // A candidate must differ from the current slot and not be blocked, or it is
                    // drawn again. Even the landing step needs one such draw before it switches to
                    // pendingIndex. When no such slot exists, the highlight stays where it is.
                    int newIndex = canHop ? random.nextInt(15) : selectedIndex;

                    if (!canHop || (selectedIndex != newIndex && views.itemOpened[newIndex] != 1)) {
                        // Count 16 is reached on the first tick after the landing's 2000 ms hold.
                        // The update listener is removed and the animator cancelled, which ends
                        // the roll.
                        if (stepCount >= 16) {
                            if (views.progressAnimator != null) {
                                views.progressAnimator.clearUpdateListener();
                                views.progressAnimator.cancel();
                            }

                            return;
                        }

                        // Step 15 ignores the drawn slot, lands on pendingIndex and holds it for
                        // 2000 ms before the stop.
                        if(stepCount >= 15)
                        {
                            views.selectionFrames[selectedIndex].setVisibility(View.INVISIBLE);
                            selectedIndex = pendingIndex;

                            nextStepTime = System.currentTimeMillis() + 2000;
                        }
                        else {
                            // Steps 0 to 14 move to the drawn slot, with a 500 ms gap before the
                            // next one.
                            views.selectionFrames[selectedIndex].setVisibility(View.INVISIBLE);
                            selectedIndex = newIndex;

                            nextStepTime = System.currentTimeMillis() + 500;
                        }

                        stepCount++;
                        // The previous slot's frame was hidden above, so only the current slot's
                        // selection frame is visible.
                        views.selectionFrames[selectedIndex].setVisibility(View.VISIBLE);

                        break;
                    }
                }
            }
        });
        // onEnd clears busy, switches to state 2 and reveals the item at pendingIndex. Nulling
        // progressAnimator behind the null check makes this run at most once per animator. It also
        // leaves nothing for later cancel calls or onDestroyView to touch.
        views.progressAnimator.setListener(new TimedAnimator.TimedAnimatorListener() {
            @Override
            public void onEnd(TimedAnimator animator) {
                busy = false;
                if(views.progressAnimator != null) {
                    showState(2);

                    // The landing step already set selectedIndex to pendingIndex, so this normally
                    // hides the landing frame itself and leaves the revealed icon as the only
                    // marker.
                    views.selectionFrames[selectedIndex].setVisibility(View.INVISIBLE);

                    selectedIndex = pendingIndex;
                    showItemIcon(selectedIndex);

                    views.nameText.setText(views.itemNames[selectedIndex]);

                    setRarityTint(views.itemRarities[selectedIndex]);

                    views.progressAnimator = null;
                }
            }

            @Override
            public void onStart(TimedAnimator animator) {
                busy = true;
            }
        });

        return views.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Listeners are cleared before cancel so that no update or end callback runs against the
        // holder that is nulled next.
        if(views.progressAnimator != null)
        {
            views.progressAnimator.clearListener();
            views.progressAnimator.clearUpdateListener();
            views.progressAnimator.cancel();
            views.progressAnimator = null;
        }

        views = null;
    }
}
