/*
 * Builds an object editor overlay with eight mode buttons, arrow buttons, and exit and save
 * buttons. Each mode click sends its index 0–7 to native code, shows the matching description and
 * remembers the selection. The arrows send 200 and 201, exit sends 202 and save sends 203.
 * setExtrasVisible shows the overlay and toggles the last two modes, and showScale appends a value
 * to the text only while mode 7 is selected.
 */
package com.zenvolor.gui.edit;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import ru.bravovex.crimemobile.R;

import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

public class EditManager extends FadingOverlay {
	/**
	 * attachIds, descriptions and attachViews are parallel by index. The index is also the action
	 * sent on click, so reordering any one of them changes what native code receives.
	 */
	private final String[] attachIds = new String[]{"attach_leftright", "attach_topbott", "attach_pushpull", "attach_rotX", "attach_rotY", "attach_rotZ", "attach_scale", "attach_step"};
	private final String[] descriptions = new String[]{
			"Перемещайте влево или вправо",
			"Перемещайте вверх или вниз",
			"Перемещайте от себя или на себя",
			"Установите поворот по оси X",
			"Установите поворот по оси Y",
			"Установите поворот по оси Z",
			"Установите масштаб (размер)",
			"Установите скорость перемещения"};
	private final View[] attachViews = new View[8];
	private TextView descriptionText;
	/**
	 * Starts at 0, matching the first description shown by onCreateView.
	 */
	private int selectedIndex;
	private ConstraintLayout leftButton;
	private ConstraintLayout rightButton;
	private Button exitButton;
	private Button saveButton;


	public EditManager(NvEventQueueActivity activity) {
		super(activity);
	}

	@Override
	public void onCreateView() {
		if (this.isAttached()) return;

		LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.container =  (ViewGroup) inflater.inflate(R.layout.object_editor, null);
		NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.container, -1, -1);

        View v = this.container;

        this.descriptionText = v.findViewById(R.id.attach_text_description);
		this.descriptionText.setText(this.descriptions[0]);

		Resources resources = this.activity.getResources();
		for (int i = 0; i < this.attachViews.length; i++) {
			final int index = i;
			// Resolves each id by its resource name. Every name must exist in the object_editor
			// layout, or findViewById returns null and the next line throws.
			this.attachViews[index] = v.findViewById(resources.getIdentifier(this.attachIds[i], "id", this.activity.getPackageName()));
			this.attachViews[index].setOnTouchListener(new PressScaleTouchListener(this.activity, this.attachViews[index]));
			this.attachViews[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EditManager.this.sendResponse(index);
					EditManager.this.descriptionText.setText(EditManager.this.descriptions[index]);
					EditManager.this.selectedIndex = index;
				}
			});
		}

		this.leftButton = v.findViewById(R.id.attach_left_butt);
		// A plain touch listener fires for every motion event (down, each move, up), so one press
		// can send 200 many times. Returning false lets the touch carry on to the view's other
		// handling.
		this.leftButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				sendResponse(200);
				return false;
			}
		});
		this.rightButton = v.findViewById(R.id.attach_right_button);
		this.rightButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				sendResponse(201);
				return false;
			}
		});

		this.exitButton = v.findViewById(R.id.attach_exit_butt);
		this.exitButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.exitButton));
		this.exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendResponse(202);
			}
		});

		this.saveButton = v.findViewById(R.id.attach_save_butt);
		this.saveButton.setOnTouchListener(new PressScaleTouchListener(this.activity, this.saveButton));
		this.saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendResponse(203);
			}
		});

		ViewUtils.hide(this.container, false);
	}

	/**
	 * Does nothing when not attached. Otherwise it fades the container out and then dismisses.
	 */
	public void hide() {
		if (!isAttached()) return;

		ViewUtils.hide(this.container, true);
		super.dismiss();
	}

	public void setExtrasVisible(boolean state) {
		super.refresh();

		if (!isAttached()) return;

		if (!state) {
			// length - 2 is 6, so only indices 6 and 7 (scale and step) are toggled. GONE also
			// removes them from the layout.
			for (int i = this.attachViews.length - 2; i < this.attachViews.length; i++) {
				this.attachViews[i].setVisibility(View.GONE);
			}
		}
		else {
			for (int i = this.attachViews.length - 2; i < this.attachViews.length; i++) {
				this.attachViews[i].setVisibility(View.VISIBLE);
			}
		}

		ViewUtils.show(this.container, true);
	}

	public void showScale(float scale) {
		// Applies only while mode 7 is selected. A scale of 1.5 shows that mode's description
		// followed by " (1.5)".
		if (this.selectedIndex == 7) {
			this.descriptionText.setText(this.descriptions[7] + " (" + scale + ")");
		}
	}


	/**
	 * Receives the mode index 0–7 or one of the button codes 200–203.
	 */
	public native void sendResponse(int action);
}
