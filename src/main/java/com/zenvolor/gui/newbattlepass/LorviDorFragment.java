/*
 * Drives the main screen of a level-based reward track: it inflates the layout, binds a horizontal
 * list to an adapter owned by the activity's manager, and exposes setters that the manager calls
 * to fill in text, progress, tints and item images. Every setter returns early or skips its work
 * when views is null, so calls made before onCreateView or after onDestroyView do nothing. Item
 * images come either from drawable resources or from bitmaps rendered asynchronously by the
 * activity's snapshot helper, and the results are faded in on the UI thread. Button clicks and
 * list scrolling report back to the same manager through SendResponse and HideResponse.
 */
package com.zenvolor.gui.newbattlepass;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.lorvidor.LorviDorItem;
import ru.bravovex.crimemobile.R;
import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;

/**
 * The hosting context must be an NvEventQueueActivity, because the snapshot requests cast
 * getContext() to that type, and the activity singleton must already expose its manager and
 * adapter before the view is created.
 */
public class LorviDorFragment extends Fragment {

    /**
     * Static factory holder; newInstance attaches an empty argument bundle.
     */
    public static final Companion Companion = new Companion();

    /**
     * Holds every bound view for the current view lifecycle. It is created in onCreateView and set
     * back to null in onDestroyView, and that null is what the setters and deferred callbacks
     * check.
     */
    public LorviDorViews views = null;

    /**
     * Item count last reported by the scroll listener. It is a fragment field, so it keeps its
     * value across view recreation and the same count is not reported twice.
     */
    int lastSentLevel;

    /**
     * Plain holder for the inflated view references, kept together so one null check covers all of
     * them.
     */
    public static class LorviDorViews {
        View rootView = null;

        FrameLayout premButton;
        FrameLayout closeButton;
        FrameLayout tasksButton;
        FrameLayout expButton;
        FrameLayout statButton;

        RecyclerView recyclerView;
        TextView premText;
        TextView timeText;
        TextView levelText;
        TextView expText;
        TextView prizeText;
        TextView itemNameText;
        public TextView nextHeaderText;

        ImageView blurImage;

        ImageView itemImage;

        public ImageView nextIcon;
        public ImageView nextPremIcon;
        public ImageView nextItemBg;
        public ImageView nextPremBg;

        ProgressBar progressBar;
    }

    /**
     * Maps rarity to a colour list, and uses it for both the blur image tint and the premium
     * button background. Values 0, 1 and 2 select none, purple and red; anything else, including
     * negatives, falls through to gold.
     */
    public void setRarityTint(int rarity) {
        if(views==null) return;

        ColorStateList tint;
        if (rarity == 0) {
            tint = getContext().getResources().getColorStateList(R.color.nbp_none_blur);
        } else if (rarity == 1) {
            tint = getContext().getResources().getColorStateList(R.color.nbp_purple_blur);
        } else if (rarity == 2) {
            tint = getContext().getResources().getColorStateList(R.color.nbp_red_blur);
        } else {
            tint = getContext().getResources().getColorStateList(R.color.nbp_gold_blur);
        }
        views.blurImage.setImageTintList(tint);

        ColorStateList tint2;
        if (rarity == 0) {
            tint2 = getContext().getResources().getColorStateList(R.color.nbp_none_blur);
        } else if (rarity == 1) {
            tint2 = getContext().getResources().getColorStateList(R.color.nbp_purple_blur);
        } else if (rarity == 2) {
            tint2 = getContext().getResources().getColorStateList(R.color.nbp_red_blur);
        } else {
            tint2 = getContext().getResources().getColorStateList(R.color.nbp_gold_blur);
        }

        views.premButton.setBackgroundTintList(tint2);
    }

    public void setNextHeader(String text) {
        if(views!=null) views.nextHeaderText.setText(text);
    }

    /**
     * Hides the image at alpha 0 first, then sets the drawable and fades it in over 300 ms on the
     * next message-queue pass.
     */
    public void setItemImage(int index) {
        if(views==null) return;
        views.itemImage.setVisibility(View.VISIBLE);
        views.itemImage.clearAnimation();
        views.itemImage.setAlpha(0);

        views.itemImage.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable can run after onDestroyView, so views is checked again here.
                if (views != null) {
                    views.itemImage.setImageResource(ItemImages.getItemDrawableRes(index));
                    views.itemImage.animate().alpha(1f).setDuration(300);
                }
            }
        });
    }

    /**
     * Renders a bitmap through the activity's snapshot helper instead of using a drawable. The
     * request is posted so that it runs after layout, when getMeasuredWidth and getMeasuredHeight
     * return the real size of the image view rather than 0.
     */
    public void loadItemSnapshot(int index, int modelIndex) {
        if(views==null) return;

        views.itemImage.setVisibility(View.VISIBLE);
        views.itemImage.clearAnimation();
        views.itemImage.setAlpha(0);

        views.itemImage.post(new Runnable() {
            @Override
            public void run() {
                // index and modelIndex are passed through as the first two arguments. The
                // remaining numeric and boolean arguments are the same fixed values used by the
                // other snapshot calls in this class.
                if (views != null) {
                    ((NvEventQueueActivity) getContext()).getSnapShotHelper().requestSnapshot(
                            index,
                            modelIndex,
                            1,
                            1,
                            20.0f,
                            180.0f,
                            45.0f,
                            0.78f,
                            views.itemImage.getMeasuredWidth(),
                            views.itemImage.getMeasuredHeight(),
                            true,
                            new SnapshotManager.SnapshotCallback() {
                                @Override
                                public void onSnapshot(Bitmap bitmap) {
                                    // The callback may arrive off the UI thread, so the bitmap is
                                    // applied via runOnUiThread. views is checked once more
                                    // because the fragment view may be gone by the time the
                                    // snapshot finishes.
                                    NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (views != null) {
                                                views.itemImage.setImageBitmap(bitmap);
                                                views.itemImage.clearAnimation();
                                                views.itemImage.animate().alpha(1f).setDuration(300);
                                            }
                                        }
                                    });
                                }
                            });
                }
            }
        });
    }

    public void setItemName(String text) {
        if(views!=null) views.itemNameText.setText(text);
    }

    public void setPremText(String text) {
        if(views!=null) views.premText.setText(text);
    }

    /**
     * Chooses backgrounds for the next free and next premium slots from their tiers, using the
     * same mapping as setRarityTint: 0 none, 1 purple, 2 red, anything else gold.
     */
    public void setItemBackgrounds(LorviDorItem bpi) {
        if(views==null) return;

        views.nextItemBg.setImageResource(bpi.tier == 0 ? R.drawable.nbp_item_none_bg : bpi.tier == 1 ? R.drawable.nbp_item_purple_bg : bpi.tier == 2 ? R.drawable.nbp_item_red_bg : R.drawable.nbp_item_gold_bg);
        views.nextPremBg.setImageResource(bpi.premTier == 0 ? R.drawable.nbp_item_none_bg : bpi.premTier == 1 ? R.drawable.nbp_item_purple_bg : bpi.premTier == 2 ? R.drawable.nbp_item_red_bg : R.drawable.nbp_item_gold_bg);
    }

    /**
     * Fills the two next-item icons. Each one is hidden at alpha 0, then filled either at once
     * from a resource or later from a snapshot, and faded in over 300 ms.
     */
    public void setNextItem(LorviDorItem item) {
        if(views==null) return;

        int snapshotId = item.snapshotId;

        views.nextIcon.setVisibility(View.VISIBLE);
        views.nextIcon.clearAnimation();
        views.nextIcon.setAlpha(0);
        // A snapshotId of -1 means there is no snapshot to render, so iconRes is resolved as a
        // drawable index at once. Any other value requests a snapshot with iconRes passed as the
        // model argument.
        if (snapshotId == -1) {
            views.nextIcon.setImageResource(ItemImages.getItemDrawableRes(item.iconRes));
            views.nextIcon.animate().alpha(1f).setDuration(300);
        } else {
            // Posting defers the request until after layout so that the measured size of nextIcon
            // is available. item is captured by the runnable and read when it runs.
            views.nextIcon.post(new Runnable() {
                @Override
                public void run() {
                    if (views != null) {
                        ((NvEventQueueActivity) getContext()).
                                getSnapShotHelper().
                                requestSnapshot(
                                        item.snapshotId,
                                        item.iconRes,
                                        1,
                                        1,
                                        20.0f,
                                        180.0f,
                                        45.0f,
                                        0.78f,
                                        views.nextIcon.getMeasuredWidth(),
                                        views.nextIcon.getMeasuredHeight(),
                                        true,
                                        new SnapshotManager.SnapshotCallback() {
                                            @Override
                                            public void onSnapshot(Bitmap bitmap) {
                                                NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (views != null) {
                                                            views.nextIcon.setImageBitmap(bitmap);
                                                            views.nextIcon.clearAnimation();
                                                            views.nextIcon.animate().alpha(1f).setDuration(300);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                );
                    }
                }
            });
        }

        // The premium icon follows the same -1 rule, but its non-snapshot path goes through
        // ItemImages.setItemImageByIndex with a context instead of setImageResource.
        if (item.premSnapshotId == -1) {
            views.nextPremIcon.setVisibility(View.VISIBLE);
            views.nextPremIcon.clearAnimation();
            views.nextPremIcon.setAlpha(0);
            ItemImages.setItemImageByIndex(views.nextPremIcon, item.premIconRes, getContext());
            views.nextPremIcon.animate().alpha(1f).setDuration(300);
        } else {
            views.nextPremIcon.setVisibility(View.VISIBLE);
            views.nextPremIcon.clearAnimation();
            views.nextPremIcon.setAlpha(0);
            views.nextPremIcon.post(new Runnable() {
                @Override
                public void run() {
                    if (views != null) {
                        ((NvEventQueueActivity) getContext()).
                                getSnapShotHelper().
                                requestSnapshot(
                                        item.premSnapshotId,
                                        item.premIconRes,
                                        1,
                                        1,
                                        20.0f,
                                        180.0f,
                                        45.0f,
                                        0.78f,
                                        views.nextPremIcon.getMeasuredWidth(),
                                        views.nextPremIcon.getMeasuredHeight(),
                                        true,
                                        new SnapshotManager.SnapshotCallback() {
                                            @Override
                                            public void onSnapshot(Bitmap bitmap) {
                                                NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (views != null) {
                                                            views.nextPremIcon.setImageBitmap(bitmap);
                                                            views.nextPremIcon.clearAnimation();
                                                            views.nextPremIcon.animate().alpha(1f).setDuration(300);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                );
                    }
                }
            });
        }
    }

    /**
     * Writes time, level and prize text as given. The exp line is built as "exp / maxExp" followed
     * by a fixed label.
     */
    public void setProgressInfo(String time, String level, int exp, int maxExp, String prize) {
        if(views==null) return;

        views.timeText.setText(time);
        views.levelText.setText(level);
        views.expText.setText(exp + " / " + maxExp + " очков");

        // The max is set before the progress because ProgressBar clamps progress to the current
        // max. With an old max of 100 and new values exp 300 and maxExp 500, setting progress
        // first would store 100.
        views.progressBar.setMax(maxExp);
        views.progressBar.setProgress(exp);

        views.prizeText.setText(prize);
    }

    /**
     * Adapter position of the currently highlighted level. It starts at 0.
     */
    int selectedIndex;

    /**
     * Moves the highlight to a new adapter position. On a change, the previous item's buyState and
     * premBuyState are reset to 0 and that row is redrawn; the target row is redrawn every time.
     * For example, a call with 5 while selectedIndex is 2 clears row 2, refreshes rows 2 and 5,
     * and stores 5. Both positions must be valid indexes into the adapter's items list.
     */
    public void selectLevel(int level) {
        if(views==null) return;

        if (selectedIndex != level) {
            NvEventQueueActivity.getInstance().getNewLorviDorManager().lorviDorItemAdapter.items.get(selectedIndex).buyState = 0;
            NvEventQueueActivity.getInstance().getNewLorviDorManager().lorviDorItemAdapter.items.get(selectedIndex).premBuyState = 0;
            NvEventQueueActivity.getInstance().getNewLorviDorManager().lorviDorItemAdapter.notifyItemChanged(selectedIndex);
        }
        NvEventQueueActivity.getInstance().getNewLorviDorManager().lorviDorItemAdapter.notifyItemChanged(level);
        selectedIndex = level;
    }

    public static final class Companion {
        public final LorviDorFragment newInstance() {
            LorviDorFragment fragment = new LorviDorFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public LorviDorFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates a fresh views holder for each view lifecycle and binds every field before returning,
     * so the setters can rely on all references being non-null whenever views itself is non-null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = new LorviDorViews();
        View view = inflater.inflate(R.layout.nbp_main_fragment, container, false);
        views.rootView = view;

        ImageView blur = view.findViewById(R.id.nbp_main_blur);
        // The blur image starts with the gold blur drawable. setRarityTint later changes only its
        // tint, through views.blurImage, which refers to the same view id.
        ItemImages.setItemImageByName(blur, "nbp_item_gold_blur", getContext());

        views.recyclerView = view.findViewById(R.id.nbp_main_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        views.recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is shared with the activity's manager rather than created here, so
        // selectLevel and the manager change the same items list that this RecyclerView shows.
        views.recyclerView.setAdapter(NvEventQueueActivity.getInstance().getNewLorviDorManager().lorviDorItemAdapter);

        views.premText = view.findViewById(R.id.nbp_prem_text);

        views.timeText = view.findViewById(R.id.nbp_main_time);

        views.levelText = view.findViewById(R.id.nbp_main_lvl);

        views.expText = view.findViewById(R.id.nbp_main_exp);

        views.prizeText = view.findViewById(R.id.nbp_main_prize);

        views.itemNameText = view.findViewById(R.id.nbp_main_item_name);

        views.progressBar = view.findViewById(R.id.nbp_main_progress);

        views.itemImage = view.findViewById(R.id.nbp_main_item_image);

        views.nextIcon = view.findViewById(R.id.nbp_main_item_next_icon);
        views.nextPremIcon = view.findViewById(R.id.nbp_main_item_next_prem_icon);
        views.nextItemBg = view.findViewById(R.id.nbp_main_item_next_bg);
        views.nextPremBg = view.findViewById(R.id.nbp_main_item_next_prem_bg);

        views.nextHeaderText = view.findViewById(R.id.nbp_main_item_next_header);
        views.blurImage = view.findViewById(R.id.nbp_main_blur);

        views.premButton = view.findViewById(R.id.nbp_main_prem_btn);
        // Each button receives both a press-scale touch listener and a click listener. The click
        // handlers differ only in the arguments they pass to the manager.
        views.premButton.setOnTouchListener(new PressScaleTouchListener(getContext(),views.premButton));
        views.premButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The premium button sends (0,1,0). The tasks, exp and stat buttons send their own
                // first argument, 1, 2 or 3, with zeros after it.
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(0,1,0);
            }
        });


        views.closeButton = view.findViewById(R.id.nbp_main_btn_close);
        views.closeButton.setOnTouchListener(new PressScaleTouchListener(getContext(),views.closeButton));
        views.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close does not send a response; it asks the manager to hide the screen.
                NvEventQueueActivity.getInstance().getNewLorviDorManager().HideResponse();
            }
        });


        views.tasksButton = view.findViewById(R.id.nbp_btn_tasks);
        views.tasksButton.setOnTouchListener(new PressScaleTouchListener(getContext(),views.tasksButton));
        views.tasksButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(1,0,0);
            }
        });


        views.expButton = view.findViewById(R.id.nbp_btn_exp);
        views.expButton.setOnTouchListener(new PressScaleTouchListener(getContext(),views.expButton));

        views.expButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(2,0,0);
            }
        });

        views.statButton = view.findViewById(R.id.nbp_btn_stat);
        views.statButton.setOnTouchListener(new PressScaleTouchListener(getContext(),views.statButton));

        views.statButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(3,0,0);
            }
        });


        // Near the end of the list, report the item count once when it is a multiple of ten
        views.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                super.onScrolled(r, dx, dy);

                // getItemCount is the total number of adapter items, not a position. For example,
                // with 20 items and the last visible position at 17, 20 > 17 + 3 is false, so the
                // check goes on.
                int lastPosition = linearLayoutManager.getItemCount();

                // Nothing is reported while the getItemCount() value is more than 3 above findLastVisibleItemPosition().
                if (lastPosition>linearLayoutManager.findLastVisibleItemPosition()+3) {
                    return;
                }

                // This also covers an empty list. The count is 0 and findLastVisibleItemPosition
                // returns -1, so 0 > 2 is false, but lastSentLevel starts at 0 and the method
                // returns here.
                if (lastPosition==lastSentLevel) {
                    return;
                }

                // Only counts from 10 to 990 in steps of ten are reported. With 20 items, i=2
                // matches and the manager receives (0,4,20). With 25 items, no i matches and
                // nothing is sent.
                for(int i = 1; i < 100; i++) {
                    if (i*10==lastPosition) {
                        NvEventQueueActivity.getInstance().getNewLorviDorManager().SendResponse(0,4,lastPosition);
                        lastSentLevel = lastPosition;
                        return;
                    }
                }
            }
        });
        return views.rootView;
    }

    /**
     * Setting views to null here is what makes pending posts, snapshot callbacks and manager calls
     * skip their work after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        views = null;
    }
}
