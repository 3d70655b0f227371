/*
 * Shows a rental picker for boats or planes: one item at a time with speed and price,
 * previous/next arrows that wrap around the list, nine color buttons and a rent button.
 * onCreateView inflates the layout into a RentViews holder, then populate reads the rent items and
 * wires every listener, and slideIn plays the entry animation chosen by the "animate" argument.
 * The selected item and color live in itemIndex and selectedIndex, and loadItemImage reads both to
 * draw the item picture. onProgress plays the matching exit animation, and onDestroyView clears
 * views so posted runnables and late callbacks stop touching released widgets.
 */
package com.zenvolor.gui.boats;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import app.overlay.ProgressListener;
import ru.bravovex.crimemobile.R;
import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;

public class BoatsRentFragment extends Fragment implements ProgressListener
{
    public static final Factory FACTORY = new Factory();

    /**
     * Builds fragments with the slide-in direction stored in the arguments bundle, which
     * onCreateView reads back under "animate"; the manager is set straight on the field.
     */
    public static final class Factory
    {
        public final BoatsRentFragment newInstance(BoatsManager boatsManager, int direction)
        {
            BoatsRentFragment fragment = new BoatsRentFragment();

            Bundle args = new Bundle();
            args.putInt("animate", direction);

            fragment.setArguments(args);
            fragment.setBoatsManager(boatsManager);
            return fragment;
        }
    }

    /**
     * Holds the widgets found in onCreateView; every field stays valid until onDestroyView drops
     * the whole holder.
     */
    public static class RentViews
    {
        public View root = null;

        public FrameLayout prevButton;
        public CardView prevBackground;
        public FrameLayout nextButton;
        public CardView nextBackground;

        public TextView speedText;
        public TextView costText;

        public FrameLayout rentButton;

        /**
         * One entry per color button, filled from the ids btn_color_0 to btn_color_8; indexes
         * match selectedIndex and colorOrder.
         */
        public final ColorButton[] colorButtons = new ColorButton[9];

        public ImageView itemImage;
    }

    /**
     * Pairs a color button with the child card whose alpha marks it as selected (0.45) or not
     * (0.10).
     */
    static class ColorButton
    {
        FrameLayout button;
        CardView background;
    }

    /**
     * Maps a button index to the color id sent to the snapshot helper and to rent: button 0 sends
     * color 1, button 1 sends color 0, and buttons 2 to 8 send their own index.
     */
    public final int[] colorOrder = new int[] {1, 0, 2, 3, 4, 5, 6, 7, 8};
    public BoatsManager boatsManager;
    /**
     * Index into colorButtons and colorOrder for the chosen color; it is not reset when a new view
     * is created.
     */
    private int selectedIndex = 0;
    /**
     * Position in items of the shown entry; the arrows keep it within 0 to items.size() - 1.
     */
    private int itemIndex = 0;
    private ArrayList<RentItem> items = null;

    public RentViews views = null;

    /**
     * Entry animation: -1 skips it, 0 comes from above, 1 from the left and 2 from the right, each
     * travelling one full screen height or width. Any other value only fades in from alpha 0.
     */
    private void slideIn(final int direction)
    {
        if(direction == -1) return;

        // Screen size in pixels gives the offset, so the view starts fully off screen.
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        views.root.clearAnimation();
        if(direction == 0) //sliding from up
        {
            views.root.setTranslationY(-size.y);
            views.root.setTranslationX(0);
        }
        else if(direction == 1) //from left
        {
            views.root.setTranslationY(0);
            views.root.setTranslationX(-size.x);
        }
        else if(direction == 2) //from right
        {
            views.root.setTranslationY(0);
            views.root.setTranslationX(size.x);
        }

        // The offset and alpha are set at once so the view stays hidden until the posted runnable
        // runs.
        views.root.setAlpha(0.0f);

        // The start state is set again inside the post so nothing left over from layout or an
        // earlier animation moves the start point before the 150 ms animation to the resting
        // position.
        views.root.post(new Runnable()
        {
            @Override
            public void run()
            {
                if(views == null) return;

                views.root.clearAnimation();
                if(direction == 0) //sliding from up
                {
                    views.root.setTranslationY(-size.y);
                    views.root.setTranslationX(0);
                }
                else if(direction == 1) //from left
                {
                    views.root.setTranslationY(0);
                    views.root.setTranslationX(-size.x);
                }
                else if(direction == 2) //from right
                {
                    views.root.setTranslationY(0);
                    views.root.setTranslationX(size.x);
                }

                views.root.setAlpha(0.0f);

                views.root.animate().setDuration(150).translationX(0).translationY(0).alpha(1.0f).start();
            }
        });
    }

    /**
     * Re-selecting the current index snaps its card to 0.45 with no animation, which is how
     * populate's selectColor(0) highlights button 0 on a fresh view. Otherwise the old card fades
     * to 0.10 and the new one to 0.45 over 300 ms. Example: selectedIndex 3, tap 5: card 3 dims,
     * card 5 brightens, and selectedIndex becomes 5. Index must be 0 to 8.
     */
    public void selectColor(int index)
    {
        if(selectedIndex == index)
        {
            views.colorButtons[index].background.clearAnimation();
            views.colorButtons[index].background.setAlpha(0.45f);
            return;
        }

        views.colorButtons[selectedIndex].background.clearAnimation();
        views.colorButtons[selectedIndex].background.animate().alpha(0.10f).setDuration(300).start();

        views.colorButtons[index].background.clearAnimation();
        views.colorButtons[index].background.animate().alpha(0.45f).setDuration(300).start();

        selectedIndex = index;
    }

    public void setBoatsManager(BoatsManager boatsManager) { this.boatsManager = boatsManager; }

    /**
     * Reads the rent type and item list from the manager reached through the activity instance,
     * not from the boatsManager field. Type 1 picks the boat foreground art, and any other type
     * picks the plane art.
     */
    public void populate()
    {
        if(NvEventQueueActivity.getInstance().getBoatsManager().getRentType() == 1)
            ItemImages.setItemImageByName((ImageView) views.root.findViewById(R.id.image_fg), "boats_rent_foregrount", requireContext());
        else
            ItemImages.setItemImageByName((ImageView) views.root.findViewById(R.id.image_fg), "planes_rent_foregrount", requireContext());

        ArrayList<RentItem> items = NvEventQueueActivity.getInstance().getBoatsManager().getRentItems();
        // With no items the method stops here, so items stays as before and no arrow, color or
        // rent listener is set.
        if(items == null || items.isEmpty()) return;

        this.items = items;
        // A new list always starts at its first entry with the first color button.
        itemIndex = 0;
        selectColor(0);

        loadItemImage();

        views.speedText.setText(this.items.get(itemIndex).speed + " км/ч");
        views.costText.setText(ViewUtils.formatPrice(this.items.get(itemIndex).price));

        // The arrow touch listeners only animate the card behind the arrow (fully opaque while
        // pressed, back to 0.15 on release or cancel). They return false so the view still handles
        // the touch and the click listener fires.
        views.prevButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                final int action = event.getAction();

                switch (action & MotionEvent.ACTION_MASK)
                {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        views.prevBackground.clearAnimation();
                        views.prevBackground.animate().alpha(0.15f).setDuration(300).start();
                        break;
                    }
                    case MotionEvent.ACTION_DOWN:
                    {
                        views.prevBackground.clearAnimation();
                        views.prevBackground.animate().alpha(1f).setDuration(300).start();
                        break;
                    }
                }

                return false;
            }
        });

        views.nextButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                final int action = event.getAction();

                switch (action & MotionEvent.ACTION_MASK)
                {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        views.nextBackground.clearAnimation();
                        views.nextBackground.animate().alpha(0.15f).setDuration(300).start();
                        break;
                    }
                    case MotionEvent.ACTION_DOWN:
                    {
                        views.nextBackground.clearAnimation();
                        views.nextBackground.animate().alpha(1f).setDuration(300).start();
                        break;
                    }
                }

                return false;
            }
        });

        // Steps back with wraparound: with 3 items, index 0 becomes 2. The text fades out and the
        // image slides left and fades over 150 ms. When that ends, the new image and values come
        // in from the right.
        views.prevButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                itemIndex--;
                if(itemIndex < 0) itemIndex = items.size() - 1;

                views.speedText.clearAnimation();
                views.speedText.setAlpha(1.0f);
                views.speedText.animate().alpha(0.0f).setDuration(150).start();

                views.costText.clearAnimation();
                views.costText.setAlpha(1.0f);
                views.costText.animate().alpha(0.0f).setDuration(150).start();

                views.itemImage.clearAnimation();
                views.itemImage.setTranslationX(0);
                views.itemImage.setAlpha(1.0f);
                // The slide distance is the _169sdp dimension, the same size requested for
                // snapshots.
                views.itemImage.animate().translationX(-getActivity().getResources().getDimension(R.dimen._169sdp)).alpha(0.0f).setDuration(150).withEndAction(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The end action can run after the view is destroyed, so it stops once
                        // views is null.
                        if(views == null) return;

                        loadItemImage();

                        views.itemImage.clearAnimation();
                        views.itemImage.setTranslationX(getActivity().getResources().getDimension(R.dimen._169sdp));
                        views.itemImage.setAlpha(0.0f);
                        views.itemImage.animate().translationX(0).alpha(1.0f).setDuration(150).start();

                        views.speedText.setText(items.get(itemIndex).speed + " км/ч");

                        views.speedText.clearAnimation();
                        views.speedText.setAlpha(0.0f);
                        views.speedText.animate().alpha(1.0f).setDuration(150).start();

                        views.costText.setText(ViewUtils.formatPrice(items.get(itemIndex).price));

                        views.costText.clearAnimation();
                        views.costText.setAlpha(0.0f);
                        views.costText.animate().alpha(1.0f).setDuration(150).start();
                    }
                }).start();
            }
        });

        // Steps forward with wraparound: with 3 items, index 2 becomes 0. The motion mirrors the
        // back arrow: out to the right, then in from the left.
        views.nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                itemIndex++;
                if(itemIndex >= items.size()) itemIndex = 0;

                views.speedText.clearAnimation();
                views.speedText.setAlpha(1.0f);
                views.speedText.animate().alpha(0.0f).setDuration(150).start();

                views.costText.clearAnimation();
                views.costText.setAlpha(1.0f);
                views.costText.animate().alpha(0.0f).setDuration(150).start();

                views.itemImage.clearAnimation();
                views.itemImage.setTranslationX(0);
                views.itemImage.setAlpha(1.0f);
                views.itemImage.animate().translationX(getActivity().getResources().getDimension(R.dimen._169sdp)).alpha(0.0f).setDuration(150).withEndAction(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(views == null) return;

                        loadItemImage();

                        views.itemImage.clearAnimation();
                        views.itemImage.setTranslationX(-getActivity().getResources().getDimension(R.dimen._169sdp));
                        views.itemImage.setAlpha(0.0f);
                        views.itemImage.animate().translationX(0).alpha(1.0f).setDuration(150).start();

                        views.speedText.setText(items.get(itemIndex).speed + " км/ч");

                        views.speedText.clearAnimation();
                        views.speedText.setAlpha(0.0f);
                        views.speedText.animate().alpha(1.0f).setDuration(150).start();

                        views.costText.setText(ViewUtils.formatPrice(items.get(itemIndex).price));

                        views.costText.clearAnimation();
                        views.costText.setAlpha(0.0f);
                        views.costText.animate().alpha(1.0f).setDuration(150).start();
                    }
                }).start();
            }
        });

        // Nine buttons, matching the fixed length of colorButtons.
        for(int i = 0; i < 9; ++i)
        {
            views.colorButtons[i].button.setOnTouchListener(new PressScaleTouchListener(requireContext(), views.colorButtons[i].button));

            final int index = i;
            views.colorButtons[i].button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    selectColor(index);

                    // Text alpha is forced to 1 to cancel any fade left over from an arrow tap,
                    // since the color does not change speed or price.
                    views.speedText.clearAnimation();
                    views.speedText.setAlpha(1.0f);
                    views.costText.clearAnimation();
                    views.costText.setAlpha(1.0f);

                    views.itemImage.clearAnimation();
                    views.itemImage.setTranslationX(0);
                    views.itemImage.setAlpha(1.0f);
                    // The image fades out in place; after that loadItemImage is called so snapshot
                    // items are rendered again in the newly selected color.
                    views.itemImage.animate().alpha(0.0f).setDuration(150).withEndAction(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(views == null) return;

                            loadItemImage();

                            views.itemImage.clearAnimation();
                            views.itemImage.setTranslationX(0);
                            views.itemImage.setAlpha(0.0f);
                            views.itemImage.animate().alpha(1.0f).setDuration(150).start();
                        }
                    }).start();
                }
            });
        }

        views.rentButton.setOnTouchListener(new PressScaleTouchListener(requireContext(), views.rentButton));
        views.rentButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Sends the shown item's list index and the mapped color id. For example, button 1
                // sends color 0.
                boatsManager.rent(itemIndex, colorOrder[selectedIndex]);
            }
        });
    }

    /**
     * Draws the current item: snapshotType -1 uses a stored image by model id. Any other type
     * clears the image and asks the activity's snapshot helper to render the model, so the old
     * picture never stays next to new values. Needs a non-empty items list and a live view.
     */
    public void loadItemImage()
    {
        RentItem rentItem = items.get(itemIndex);
        if(rentItem.snapshotType == -1)
        {
            ItemImages.setItemImageByIndex(views.itemImage, rentItem.modelId, requireContext());
            return;
        }

        views.itemImage.setImageDrawable(null);

        final NvEventQueueActivity activity = (NvEventQueueActivity)this.getActivity();
        // The mapped color is passed for both color arguments, with a square output of _169sdp
        // pixels on each side. The final true and the other numeric arguments go to the helper as
        // they are.
        activity.getSnapShotHelper().requestSnapshot(rentItem.snapshotType, rentItem.modelId, colorOrder[selectedIndex], colorOrder[selectedIndex], 20.0f, 180.0f, 45.0f, 0.78f, (int) getActivity().getResources().getDimension(R.dimen._169sdp), (int) getActivity().getResources().getDimension(R.dimen._169sdp), true, new SnapshotManager.SnapshotCallback()
        {
            @Override
            public void onSnapshot(final Bitmap bitmap)
            {
                // The callback may arrive off the UI thread, so the bitmap is set on it. If views
                // is null by then, the fragment's view is gone and the result is dropped.
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(views == null) return;
                        views.itemImage.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Exit animation, the reverse of slideIn: 0 goes up, 1 goes right, 2 goes left, fading to
     * alpha 0 over 150 ms. For -1 nothing happens, and for other values the view is only reset.
     */
    @Override
    public void onProgress(int direction)
    {
        if(direction == -1) return;

        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        // The view is reset to its resting place both now and inside the post, so the exit always
        // starts from there even if the entry animation was still running.
        views.root.clearAnimation();
        views.root.setTranslationY(0);
        views.root.setTranslationX(0);
        views.root.setAlpha(1.0f);

        views.root.post(new Runnable()
        {
            @Override
            public void run()
            {
                if(views == null) return;

                views.root.clearAnimation();
                views.root.setTranslationY(0);
                views.root.setTranslationX(0);
                views.root.setAlpha(1.0f);

                if(direction == 0) //sliding to up
                {
                    views.root.animate().setDuration(150).translationX(0).translationY(-size.y).alpha(0.0f).start();
                }
                else if(direction == 1) //to right
                {
                    views.root.animate().setDuration(150).translationX(size.x).translationY(0).alpha(0.0f).start();
                }
                else if(direction == 2) //to left
                {
                    views.root.animate().setDuration(150).translationX(-size.x).translationY(0).alpha(0.0f).start();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A fresh holder is made for each view creation; onDestroyView drops it.
        views = new RentViews();
        views.root = inflater.inflate(R.layout.boats_rent_fragment, container, false);

        FrameLayout backButton = views.root.findViewById(R.id.btn_back);
        views.itemImage = views.root.findViewById(R.id.item_image);

        views.prevButton = views.root.findViewById(R.id.btn_prev);
        views.prevBackground = views.root.findViewById(R.id.btn_prev_bg);
        views.nextButton = views.root.findViewById(R.id.btn_next);
        views.nextBackground = views.root.findViewById(R.id.btn_next_bg);

        views.speedText = views.root.findViewById(R.id.text_speed);
        views.costText = views.root.findViewById(R.id.text_cost);

        views.rentButton = views.root.findViewById(R.id.btn_rent);

        Resources resources = this.requireContext().getResources();
        for(int i = 0; i < 9; ++i)
        {
            views.colorButtons[i] = new ColorButton();
            // Color buttons are looked up by the resource name btn_color_N. Each must contain a
            // child with id btn_background, or the next line fails on a null button.
            views.colorButtons[i].button = views.root.findViewById(resources.getIdentifier("btn_color_" + i, "id", requireContext().getPackageName()));
            views.colorButtons[i].background = views.colorButtons[i].button.findViewById(R.id.btn_background);
        }

        backButton.setOnTouchListener(new PressScaleTouchListener(requireContext(), backButton));
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closing is left to the manager; the exit animation comes through onProgress.
                boatsManager.close();
            }
        });

        // populate needs every holder field set above, and slideIn needs views.root, so both run
        // after the lookups.
        populate();

        slideIn(getArguments().getInt("animate"));
        return views.root;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulling the holder is the signal that every posted runnable, animation end action and
        // snapshot callback checks before touching widgets.
        views = null;
    }
}
