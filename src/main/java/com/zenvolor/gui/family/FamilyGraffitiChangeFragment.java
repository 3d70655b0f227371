/*
 * Shows one graffiti offer: a preview image rendered by the activity's snapshot helper, a price
 * label, up to ten colour buttons and a buy button. The factory stores the image id, slot, price
 * and per-colour flags in plain fields, and onCreateView reads those flags to decide which colour
 * buttons stay visible. The preview starts transparent and fades in once the snapshot bitmap has
 * been moved onto the UI thread, and only if the view still exists. Colour taps and buy taps both
 * go to FamilyManager.SendResponse with 11 as the first value.
 */
package com.zenvolor.gui.family;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class FamilyGraffitiChangeFragment extends Fragment {

    public GraffitiChangeViews views;

    public static class GraffitiChangeViews {
        public View root = null;
        ImageView preview;
        TextView price;
        LinearLayout[] colorButtons;
        FrameLayout buyButton;
    }

    int imageId;
    int slot;
    String price;
    /**
     * Holds one flag per colour. A value of 0 hides the matching button in onCreateView.
     */
    int[] colorOwned;

    public static final class Factory {
        /**
         * Packs the eleven separate colour flags into colorOwned in order, so color0 lands at
         * index 0 and color10 at index 10.
         */
        public final FamilyGraffitiChangeFragment create(int imageid, int slot, String price, int color0, int color1, int color2, int color3, int color4, int color5, int color6, int color7, int color8, int color9, int color10) {
            FamilyGraffitiChangeFragment fragment = new FamilyGraffitiChangeFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);

            fragment.colorOwned = new int[11];
            fragment.colorOwned[0] = color0;
            fragment.colorOwned[1] = color1;
            fragment.colorOwned[2] = color2;
            fragment.colorOwned[3] = color3;
            fragment.colorOwned[4] = color4;
            fragment.colorOwned[5] = color5;
            fragment.colorOwned[6] = color6;
            fragment.colorOwned[7] = color7;
            fragment.colorOwned[8] = color8;
            fragment.colorOwned[9] = color9;
            fragment.colorOwned[10] = color10;
            fragment.imageId = imageid;
            fragment.slot = slot;
            fragment.price = price;
            return fragment;
        }
    }

    public static final Factory factory = new Factory();

    public FamilyManager getFamilyManager() {
        return NvEventQueueActivity.getInstance().getFamilyManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.views = new GraffitiChangeViews();
        views.root = inflater.inflate(R.layout.family_content_graffiti_change_fragment, container, false);

        views.price = views.root.findViewById(R.id.fam_content_graffiti_price);
        views.preview = views.root.findViewById(R.id.fam_content_graffiti_change_image);
        // Makes the preview visible but fully transparent and clears any running animation, so the
        // bitmap can fade in later instead of appearing at once.
        views.preview.setVisibility(View.VISIBLE);
        views.preview.clearAnimation();
        views.preview.setAlpha(0);
        // Posting defers the request until after the pending layout pass, so the measured width
        // and height passed below reflect the laid-out preview.
        views.preview.post(new Runnable() {
            @Override
            public void run() {
                // The fragment's context is cast directly to NvEventQueueActivity, so this
                // fragment must be hosted by that activity.
                final NvEventQueueActivity activity = (NvEventQueueActivity)getContext();

                activity.getSnapShotHelper().requestSnapshot(
                        0,
                        imageId,
                        0,
                        0,
                        270.0f,
                        200.0f,
                        0.0f,
                        0.6f,
                        views.preview.getMeasuredWidth(),
                        views.preview.getMeasuredHeight(),
                        true,
                        new SnapshotManager.SnapshotCallback() {
                            @Override
                            public void onSnapshot(final Bitmap bitmap) {
                                // The callback's thread is not assumed, so the bitmap is handed to
                                // the UI thread before any view is touched.
                                NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view may have been destroyed while the snapshot was
                                        // pending. onDestroyView sets views to null, and this
                                        // check skips the update in that case.
                                        if (views == null) return;
                                        views.preview.setImageBitmap(bitmap);
                                        views.preview.clearAnimation();
                                        // Fades the preview from alpha 0 to 1 over 300 ms.
                                        views.preview.animate().alpha(1).setDuration(300);
                                    }
                                });
                            }
                        }
                );
            }
        });
        views.price.setText(price);

        //init color buttons
        views.colorButtons = new LinearLayout[10];
        for(int i = 0; i < 10; i++) {
            // Copies i so the click listener captures a fixed index. For example, the fourth
            // button sends 11, 2, 3.
            final int n = i;
            // Each button id is resolved by name, fam_content_graffiti_change_color_btn_0 through
            // _9. The layout must define all ten, or findViewById returns null and the next line
            // fails.
            views.colorButtons[i] = views.root.findViewById(getContext().getResources().getIdentifier("fam_content_graffiti_change_color_btn_" + i, "id", getContext().getPackageName()));
            views.colorButtons[i].setOnTouchListener(new PressScaleTouchListener(this.getContext(), views.colorButtons[i]));
            views.colorButtons[i].setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    getFamilyManager().SendResponse(11, 2, n);
                }
            });
            // For example, colorOwned[3] == 0 sets the fourth button to GONE, which removes it
            // from the layout. A nonzero flag leaves the visibility the layout defines.
            if(colorOwned[i] == 0) views.colorButtons[i].setVisibility(View.GONE);
        }
        //init buy button
        views.buyButton = views.root.findViewById(R.id.fam_content_graffiti_change_buy_btn);
        views.buyButton.setOnTouchListener(new PressScaleTouchListener(this.getContext(), views.buyButton));
        views.buyButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Buy sends 11, 1, 0, with no colour index.
                getFamilyManager().SendResponse(11, 1, 0);
            }
        });

        return views.root;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Clears the holder so a late snapshot callback sees null and does nothing.
        views = null;
    }
}
