/*
 * Shows a full-screen parking overlay with a three-column grid of parked-car entries and a
 * two-button confirmation dialog, and reports taps back through the JNI method SendResponse.
 * onCreateView must run first: it inflates the layout, binds the grid to a ParkingAdapter and
 * leaves the container hidden. addItem, showDialog and clearAndHide do nothing while the overlay
 * is not attached. Callers append entries one at a time with addItem, reveal the panel with
 * showScreen, may raise the dialog with showDialog, and finish with clearAndHide, which empties
 * the grid before dismissing.
 */
package com.zenvolor.gui.parking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import app.parking.ParkingAdapter;
import app.parking.ParkingItem;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

public class ParkingManager extends FadingOverlay {
    /**
     * This is the adapter set on the recycler in onCreateView, and addItem writes into its items
     * list directly, so it is null until that method has run.
     */
    private ParkingAdapter adapter;
    private View dialogBackground;
    private CardView dialog;
    private TextView dialogCaption, dialogText, dialogNoButton, dialogYesButton;

    public ParkingManager(NvEventQueueActivity activityIn) {
        super(activityIn);
    }

    /**
     * Declared native, so the body comes from a loaded JNI library; type is 0 in every call here,
     * and button is 0 for close, 1 for the dialog's first button and 2 for its second.
     */
    public native void SendResponse(int type, int button);

    private RecyclerView recycler = null;
    private final ArrayList<ParkingItem> items  = new ArrayList<>();

    @Override
    public void onCreateView() {
        // Returning here keeps a second copy of the layout from being inflated and added while one
        // is already attached.
        if(isAttached()) return;

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(NvEventQueueActivity.LAYOUT_INFLATER_SERVICE);
        container = (ViewGroup) inflater.inflate(R.layout.parking, null);

        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cast holds only if the front UI layout hands out FrameLayout.LayoutParams; the
        // margins below inset the otherwise full-size panel by 10sdp on each side.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.leftMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._10sdp);
        lp.rightMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._10sdp);
        lp.topMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._10sdp);
        lp.bottomMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._10sdp);
        container.setLayoutParams(lp);
        container.setZ(LayoutSizes.subtitleTextSize);
        View view = container;

        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(
                new GridLayoutManager(
                        activity,
                       3
                )
        );
        recycler.setDrawingCacheEnabled(true);
        recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The grid and the adapter field share this single adapter, which the later methods change
        // through its items list.
        recycler.setAdapter(adapter = new ParkingAdapter(items, NvEventQueueActivity.getInstance()));

        dialogBackground =  view.findViewById(R.id.dialog_bg);
        dialog = view.findViewById(R.id.dialog);
        dialogCaption = view.findViewById(R.id.dialog_caption);
        dialogText = view.findViewById(R.id.dialog_text);
        dialogNoButton = view.findViewById(R.id.dialog_btn_no);
        dialogYesButton = view.findViewById(R.id.dialog_btn_yes);

        View buttonClose = view.findViewById(R.id.btn_close);
        buttonClose.setOnTouchListener(new PressScaleTouchListener(activity, buttonClose));
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SendResponse(0, 0);
            }
        });

        // The panel starts hidden and only showScreen makes it visible.
        container.setVisibility(View.GONE);
    }

    public void clearAndHide() {
        if(isAttached()) {
            // The adapter is read back from the recycler and null-checked, then emptied and
            // redrawn so the next showing starts with an empty grid.
            ParkingAdapter adapter = (ParkingAdapter) this.recycler.getAdapter();
            if(adapter != null) {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
            super.dismiss();
            ViewUtils.hide(container, true);
        }
    }

    public void showScreen() {
        // The overlay refresh runs before the container is shown; unlike the other public methods,
        // this one has no isAttached check.
        super.refresh();
        ViewUtils.show(container, true);
    }

    public void addItem(int id, int car_slot_id, int car_id, String car_name, int car_class, int car_price, float car_prob, float car_max_speed, float car_time_to_100, float car_hydro, int car_health, int car_nitro, int status, String status_desc) {
        // Entries that arrive before onCreateView has attached the overlay are dropped without
        // being queued.
        if(!isAttached()) return;
        adapter.items.add(new ParkingItem(id, car_slot_id, car_id, car_name, car_class, car_price, car_prob, car_max_speed, car_time_to_100, car_hydro, car_health, car_nitro, status, status_desc));
        adapter.notifyDataSetChanged();
    }

    public void showDialog(String title, String msg, String b1, String b2) {
        if(!isAttached()) return;
        ViewUtils.show(dialogBackground, true);
        ViewUtils.show(dialog, true);
        dialogCaption.setText(title);
        dialogText.setText(msg);
        dialogNoButton.setText(b1);
        dialogYesButton.setText(b2);

        // Listeners are registered again on every call; setOnClickListener replaces the previous
        // listener, so repeated dialogs do not stack extra responses.
        dialogNoButton.setOnTouchListener(new PressScaleTouchListener(activity, dialogNoButton));
        dialogNoButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Each button hides the backdrop and the dialog first, then reports 1 for the
                // button labelled b1 or 2 for the one labelled b2.
                ViewUtils.hide(dialogBackground, true);
                ViewUtils.hide(dialog, true);
                SendResponse(0, 1);
            }
        });

        dialogYesButton.setOnTouchListener(new PressScaleTouchListener(activity, dialogYesButton));
        dialogYesButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ViewUtils.hide(dialogBackground, true);
                ViewUtils.hide(dialog, true);
                SendResponse(0, 2);
            }
        });
    }
}
