/*
 * Shows a full-screen preview of one item with a rendered snapshot, its label and a price, and
 * lets the player pick it or go back. setChoice stores the item id and cost in mode and value,
 * refreshes the overlay and fades it in. onCreateView inflates the layout once, wires the buttons
 * and requests the snapshot for the stored pair. The choose button reports SendResponse(3, mode,
 * 0), and both buttons close the overlay through hide.
 */
package valentine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.valentine.ValentineManager;

import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;
import app.ui.ItemLabels;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.SnapshotManager;
import app.ui.ViewUtils;

public class ValentinePreview extends FadingOverlay   {

    private ImageView previewImage;
    /**
     * Set by setChoice before refresh; onCreateView passes them to showSnapshot as the item id and
     * the displayed cost, and the choose button sends mode.
     */
    private int mode, value;
    private TextView titleText, buttonText;

    public ValentinePreview(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        if (!isAttached()) {
            container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.valentine_preview, null);
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.width = -1;
            params.height = -1;
            container.setLayoutParams(params);
            container.setZ(LayoutSizes.subtitleTextSize);

            previewImage = container.findViewById(R.id.valentine_preview_image);
            titleText = container.findViewById(R.id.valentine_preview_title);
            buttonText = container.findViewById(R.id.valentine_preview_btnText);

            LinearLayout btnChoose = container.findViewById(R.id.valentine_preview_btn);
            btnChoose.setOnTouchListener(new PressScaleTouchListener(activity, btnChoose));
            btnChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mode is read when the button is tapped, so the id sent is the one from the
                    // latest setChoice; the overlay closes right after.
                    getManager().SendResponse(3, mode, 0);
                    hide();
                }
            });

            LinearLayout btnBack = container.findViewById(R.id.valentine_preview_back);
            btnBack.setOnTouchListener(new PressScaleTouchListener(activity, btnBack));
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });

            container.setVisibility(View.GONE);

            // The snapshot is requested only at creation, using whatever mode and value setChoice
            // stored, so the preview matches the pair set before the view was built.
            showSnapshot(mode, value);
        }
    }

    public void hide() {
        if (isAttached()) {
            NvEventQueueActivity.getInstance().getAwaitManager().hide();
            ViewUtils.hide(container, true);
            super.dismiss();
        }
    }

    /**
     * Posting to previewImage defers the request to the UI thread's queue, so getMeasuredWidth and
     * getMeasuredHeight are read then rather than during inflation, when both are still 0.
     */
    public void showSnapshot(int id, int cost) {
        previewImage.post(new Runnable() {
            @Override
            public void run() {
                NvEventQueueActivity.getInstance().getSnapShotHelper().requestSnapshot(1,
                        id, 1, 1, 20.f, 180.f, 45.f, 0.78f,
                        previewImage.getMeasuredWidth(),
                        previewImage.getMeasuredHeight(), true, new SnapshotManager.SnapshotCallback() {
                    @Override
                    public void onSnapshot(final Bitmap bitmap) {
                        // Update the views on the UI thread
                        NvEventQueueActivity.getInstance().runOnUiThread(new Runnable() {
                            public void run() {
                                previewImage.setImageBitmap(bitmap);
                                // The title is looked up from ItemLabels for the same id with
                                // argument 3, and the cost is shown as plain digits, so a cost of
                                // 150 shows as "150".
                                titleText.setText(ItemLabels.getLabel(id, 3));
                                buttonText.setText(String.valueOf(cost));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The pair is stored before refresh, so a view created during refresh reads the new values;
     * the container is then faded in.
     */
    public void setChoice(int mode, int value) {
        this.mode = mode;
        this.value = value;
        super.refresh();
        ViewUtils.show(container, true);
    }

    public ValentineManager getManager() { return NvEventQueueActivity.getInstance().getValentineManager(); }

}
