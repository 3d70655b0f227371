/*
 * Shows a full-screen rent overlay with a vehicle preview, a price and a speed, and reports button
 * presses to native code through SendResponse. updateVehicle starts a chain through
 * VehicleSnapshotTask, VehicleSnapshotCallback and SnapshotApplyTask. That chain renders the
 * vehicle model to a bitmap and then fills the image and the two texts on the UI thread. The
 * package-private fields are the shared state the chain writes into, so onCreateView must have run
 * before updateVehicle is called.
 */
package com.zenvolor.gui.rentmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import ru.bravovex.crimemobile.R;

import androidx.core.content.ContextCompat;

public class RentMenuManager extends FadingOverlay {

	private ImageView backgroundImage;
	private TextView titleText;
	/**
	 * Holds the model id from the last applied snapshot, and the select button sends it as its
	 * response; it is 0 until a snapshot has been applied.
	 */
	int selectedOption;
	ImageView vehicleImage;
	TextView priceText;
	TextView speedText;

	@Override
	public void onCreateView() {
		// Guarding on isAttached keeps repeated calls from inflating and adding a second copy of
		// the layout.
		if (!isAttached()) {
			LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			container = (ViewGroup) inflater.inflate(R.layout.rentmenu, null);
			NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams)container.getLayoutParams();
			parms.width = ViewGroup.LayoutParams.MATCH_PARENT;
			parms.height = ViewGroup.LayoutParams.MATCH_PARENT;
			container.setLayoutParams(parms);
			container.setZ(LayoutSizes.subtitleTextSize);
			vehicleImage = container.findViewById(R.id.rm_vehicle);
			priceText = container.findViewById(R.id.rm_price);
			speedText = container.findViewById(R.id.rm_speed);
			titleText = container.findViewById(R.id.rm_title);
			backgroundImage = container.findViewById(R.id.rm_bg_vehicle);

			FrameLayout button = container.findViewById(R.id.rm_button_back);
			button.setOnTouchListener( new PressScaleTouchListener(activity, button) );
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SendResponse(2);
				}
			});

			button = container.findViewById(R.id.rm_button_next);
			button.setOnTouchListener( new PressScaleTouchListener(activity, button) );
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SendResponse(3);
				}
			});

			LinearLayout	lbutton = container.findViewById(R.id.rm_button_close);
			lbutton.setOnTouchListener( new PressScaleTouchListener(activity, lbutton) );
			lbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SendResponse(0);
				}
			});

			lbutton = container.findViewById(R.id.rm_button_select);
			lbutton.setOnTouchListener( new PressScaleTouchListener(activity, lbutton) );
			lbutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SendResponse(selectedOption);
				}
			});

			// The view starts hidden; show makes it visible.
			container.setVisibility(View.GONE);
		}
	}

	public void hide() {
		if (isAttached()) {
			dismiss();
			ViewUtils.hide(container, true);
		}
	}

	public RentMenuManager(NvEventQueueActivity activity) {
		super(activity);
	}

	public void updateVehicle(int model, int speed, int price) {
		// Posting defers the snapshot request to the image view's queue, so its measured width and
		// height are read when the task runs rather than at call time.
		vehicleImage.post(new VehicleSnapshotTask(RentMenuManager.this, model, price, speed));
	}

	public void show() {
		refresh();

		backgroundImage.setBackground( ContextCompat.getDrawable(activity, R.drawable.rentmenu_bicycle) );
		titleText.setText("Аренда");

		ViewUtils.show(container, true);
	}

	/**
	 * Implemented in native code; the buttons pass 0 for close, 2 for back, 3 for next, or the
	 * selected model id for select.
	 */
	public native void SendResponse(int state);
}
