/*
 * Shows a colour-change screen for the current boat, with nine colour slots, a preview image, the
 * old and new colour names, a price and a buy button. onCreateView finds the views, and bindBoat
 * fills them from the boat that the activity's boats manager reports. A slot click goes to
 * ColorClickListener, which calls selectColor; when its fade-out ends, ColorChangeEnd reloads the
 * preview through loadPreview. The shared state is selectedIndex, a slot position that colorOrder
 * turns into the colour id used for the preview, the label and the purchase. The "animate"
 * argument drives the entry slide, and onProgress drives the exit.
 */
package com.zenvolor.gui.boats;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.ProgressListener;
import ru.bravovex.crimemobile.R;
import app.ui.CarColorPalette;
import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;

public class BoatColorFragment extends Fragment implements ProgressListener {

    /**
     * Shared factory; creating the fragment through it puts the "animate" argument that
     * onCreateView reads into the bundle.
     */
    public static final BoatColorFragmentFactory FACTORY = new BoatColorFragmentFactory();

    /**
     * Receives back and buy clicks; the factory sets it through the setter, and it lives only in
     * this field, not in the arguments bundle.
     */
    public BoatsManager boatsManager;

    /**
     * Null before onCreateView and after onDestroyView; the snapshot callback checks it before
     * touching the image.
     */
    public BoatColorViews views = null;

    /**
     * Maps slot position to colour id: slot 0 shows colour 1 and slot 1 shows colour 0, while
     * slots 2 to 8 map to themselves; its length must match the nine slots.
     */
    public final int[] colorOrder = {1, 0, 2, 3, 4 ,5 , 6, 7, 8};

    /**
     * Slot position of the highlighted colour, not a colour id; starting at 0 makes the first
     * bindBoat call take the instant branch of selectColor.
     */
    private int selectedIndex = 0;

    private BoatData currentBoat = null;

    /**
     * Moves the highlight to slot i by fading the old slot's background to 0.1 and the new one to
     * 0.45 over 300 ms. If i is already selected, it cancels any running fade and sets 0.45 at
     * once, which is how bindBoat marks slot 0 on first display.
     */
    public void selectColor(int i){
        if(selectedIndex == i){
            views.colorItems[i].background.clearAnimation();
            views.colorItems[i].background.setAlpha(0.45f);
            return;
        }
        views.colorItems[selectedIndex].background.clearAnimation();
        views.colorItems[selectedIndex].background.animate().alpha(0.1f).setDuration(300).start();
        views.colorItems[i].background.clearAnimation();
        views.colorItems[i].background.animate().alpha(0.45f).setDuration(300).start();
        selectedIndex = i;
    }

    public void setBoatsManager(BoatsManager boatsManager) {
        this.boatsManager = boatsManager;
    }

    /**
     * Pairs a slot's clickable layout with the card whose alpha shows whether that slot is
     * selected.
     */
    static class ColorSlot{
        FrameLayout itemLayout;
        CardView background;
    }

    /**
     * Reads the current boat from the activity-wide boats manager, not from the boatsManager
     * field. With no current boat it returns before setting currentBoat or wiring any listener, so
     * the slots and buy button stay inert. It writes into views, so it must run after the lookups
     * in onCreateView.
     */
    public void bindBoat(){
        BoatData boat = NvEventQueueActivity.getInstance().getBoatsManager().getCurrentBoat();
        if(boat == null){
            return;
        }
        this.currentBoat = boat;
        selectColor(0);
        loadPreview();
        // The new-colour label starts at colorOrder[0], colour 1, while the old-colour label shows
        // the colour id stored on the boat.
        views.newColorText.setText(CarColorPalette.getColorName(colorOrder[selectedIndex]));
        views.oldColorText.setText(CarColorPalette.getColorName(boat.currentColor));
        // The bound of 9 matches colorItems and colorOrder; each click listener keeps its own slot
        // position.
        for(int i = 0; i<9;i++){
            views.colorItems[i].itemLayout.setOnTouchListener(new PressScaleTouchListener(getContext(), views.colorItems[i].itemLayout));
            views.colorItems[i].itemLayout.setOnClickListener(new ColorClickListener(this, i));
        }
        views.costText.setText("Изменить за " + ViewUtils.formatPrice(boat.price));
        views.buyButton.setOnTouchListener(new PressScaleTouchListener(getContext(), views.buyButton));
        views.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the colour id, not the slot position: with slot 1 selected this buys
                // colour 0.
                boatsManager.buyColor(colorOrder[selectedIndex]);
            }
        });
    }

    /**
     * Shows a static item image when vehicleId is -1; otherwise it clears the image and asks the
     * activity's snapshot helper to render the vehicle, passing the selected colour id as both
     * colour arguments. It needs currentBoat, so it must follow a bindBoat that found a boat.
     */
    public void loadPreview(){
        if(currentBoat.vehicleId == -1){
            ItemImages.setItemImageByIndex(views.boatImage, currentBoat.imageIndex, getContext());
        }else{
            views.boatImage.setImageDrawable(null);
            SnapshotManager snapshotHelper = ((NvEventQueueActivity) getActivity()).getSnapShotHelper();
            snapshotHelper.requestSnapshot(currentBoat.vehicleId, currentBoat.imageIndex,
                    colorOrder[selectedIndex], colorOrder[selectedIndex],
                    20, 180, 45, 0.78f, (int)getActivity().getResources().getDimension(R.dimen._169sdp),
                    (int)getActivity().getResources().getDimension(R.dimen._169sdp),true, new SnapshotManager.SnapshotCallback() {
                        @Override
                        public void onSnapshot(final Bitmap b) {
                            // The snapshot can arrive after the fragment has left its activity;
                            // with no activity there is nowhere to post, so the bitmap is dropped.
                            Activity activity = getActivity();
                            if(activity == null){
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The view may be destroyed while the snapshot is pending;
                                    // onDestroyView nulls views, so a late bitmap stops here.
                                    if(views == null){
                                        return;
                                    }
                                    views.boatImage.setImageBitmap(b);
                                }
                            });
                        }
                    });
        }
    }

    // Slides the view out in the given direction while fading it
    @Override
    public void onProgress(final int progress) {
        // -1 skips the exit; 0 slides up by the screen height, 1 right and 2 left by its width,
        // each fading out over 150 ms. Any other value only resets the view.
        if(progress == -1){
            return;
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The reset happens now and again in the posted runnable, so the exit starts from the
        // resting position even if the entry slide was still running.
        views.root.clearAnimation();
        views.root.setTranslationY(0);
        views.root.setTranslationX(0);
        views.root.setAlpha(1.0f);
        views.root.post(new Runnable() {
            @Override
            public void run() {
                views.root.clearAnimation();
                views.root.setTranslationY(0);
                views.root.setTranslationX(0);
                views.root.setAlpha(1.0f);
                if(progress == 0){
                    views.root.animate().setDuration(150).translationX(0).translationY(-size.y).alpha(0f).start();
                }else if(progress == 1){
                    views.root.animate().setDuration(150).translationX(size.x).translationY(0).alpha(0f).start();
                }else if(progress == 2){
                    views.root.animate().setDuration(150).translationX(-size.x).translationY(0).alpha(0f).start();
                }
            }
        });
    }

    /**
     * Holds the views of one inflated layout; onCreateView fills colorItems in slot order.
     */
    public static class BoatColorViews{
        public final ColorSlot[] colorItems = new ColorSlot[9];
        public View root = null;
        public FrameLayout buyButton;
        public TextView costText;
        public TextView oldColorText;
        public TextView newColorText;
        public ImageView boatImage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        views = new BoatColorViews();
        views.root = inflater.inflate(R.layout.boats_color_fragment, container, false);

        FrameLayout backButton = views.root.findViewById(R.id.btn_back);
        views.boatImage = views.root.findViewById(R.id.item_image);
        for(int i = 0; i<9;i++){
            views.colorItems[i] = new ColorSlot();
            // Slots are looked up by name, so the layout must define btn_color_0 through
            // btn_color_8, each containing a btn_background view.
            views.colorItems[i].itemLayout = views.root.findViewById(getContext().getResources().getIdentifier("btn_color_" + i, "id",
                    getContext().getPackageName()));
            views.colorItems[i].background = views.colorItems[i].itemLayout.findViewById(R.id.btn_background);
        }
        views.oldColorText = views.root.findViewById(R.id.text_old_color);
        views.newColorText = views.root.findViewById(R.id.text_new_color);
        views.buyButton = views.root.findViewById(R.id.btn_buy);
        views.costText = views.root.findViewById(R.id.text_cost);

        backButton.setOnTouchListener(new PressScaleTouchListener(getContext(), backButton));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boatsManager.goBack();
            }
        });

        // Runs after every lookup above because bindBoat writes into these views.
        bindBoat();

        // The factory supplies this argument; a fragment built without it would have no arguments
        // here.
        animateEntry(getArguments().getInt("animate"));
        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the holder lets a pending snapshot callback see that the view is gone.
        views = null;
    }

    /**
     * Puts the root off screen at zero alpha, then slides it back with a 150 ms fade-in: 0 enters
     * from above, 1 from the left, 2 from the right, and -1 shows it in place unanimated. Other
     * values skip the offset but still fade in.
     */
    private void animateEntry(int type){
        if(type == -1){
            return;
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The offset is set now so the first frame does not show the view at rest, and again in
        // the posted runnable so the slide starts from it.
        views.root.clearAnimation();
        if(type == 0){
            views.root.setTranslationY(-size.y);
            views.root.setTranslationX(0);
        }else if(type == 1){
            views.root.setTranslationY(0);
            views.root.setTranslationX(-size.x);
        }else if(type == 2){
            views.root.setTranslationY(0);
            views.root.setTranslationX(size.x);
        }
        views.root.setAlpha(0);
        views.root.post(new Runnable() {
            @Override
            public void run() {
                views.root.clearAnimation();
                if(type == 0){
                    views.root.setTranslationY(-size.y);
                    views.root.setTranslationX(0);
                }else if(type == 1){
                    views.root.setTranslationY(0);
                    views.root.setTranslationX(-size.x);
                }else if(type == 2){
                    views.root.setTranslationY(0);
                    views.root.setTranslationX(size.x);
                }
                views.root.setAlpha(0);
                views.root.animate().setDuration(150).translationX(0).translationY(0).alpha(1).start();
            }
        });
    }

    public static final class BoatColorFragmentFactory{
        /**
         * Stores the animation type in the arguments bundle and passes the manager through the
         * setter.
         */
        public final BoatColorFragment create(BoatsManager boatsManager, int animationType){
            BoatColorFragment fragment = new BoatColorFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("animate", animationType);
            fragment.setArguments(bundle);
            fragment.setBoatsManager(boatsManager);
            return fragment;
        }
    }
}
