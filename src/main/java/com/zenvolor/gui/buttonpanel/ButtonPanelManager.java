/*
 * Builds a full-width strip of on-screen key buttons on the activity's back UI layer and reports
 * each press to native code as a fixed integer id through onReturnButtonId. onCreateView inflates
 * the layout, finds every button, wires them through bindListeners and leaves everything hidden.
 * show() drops any attached view, calls refresh and then reveals six always-present buttons, plus
 * five more when the expanded flag is set. The first button only flips that flag and swaps its
 * label. hide() just sets the container to GONE. Because expanded is a field that onCreateView
 * never resets, the expanded or collapsed choice carries over each time show() runs again.
 */
package com.zenvolor.gui.buttonpanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

public class ButtonPanelManager extends FadingOverlay
{

	/**
	 * Shows "<<" while the extra buttons are expanded and ">>" while they are collapsed.
	 */
	private TextView toggleLabel;
	private ConstraintLayout panel;
	/**
	 * All of these are null until onCreateView has run, and bindListeners dereferences every one
	 * of them.
	 */
	private ConstraintLayout firstButton, tabButton, altButton, ctrlButton, fKeyButton, yKeyButton, nKeyButton, hKeyButton, bindButton, sKeyButton, rKeyButton;
	
	public ButtonPanelManager(NvEventQueueActivity activity)
	{
		super(activity);
	}
	
	/**
	 * Must run after the fields are assigned in onCreateView. It maps presses to native ids as TAB
	 * 1, ALT 2, CTRL 3, F 4, Y 5, N 6, H 7, BIND 8, S 9 and R 10. The first button sends no id and
	 * only toggles the panel locally.
	 */
	public void bindListeners()
	{
		firstButton.setOnTouchListener(new PressScaleTouchListener(this.activity, firstButton));
		firstButton.setOnClickListener(this::onToggleClicked);
		
		tabButton.setOnTouchListener(new PressScaleTouchListener(this.activity, tabButton));
		tabButton.setOnClickListener(this::onButton1Clicked);
		
		altButton.setOnTouchListener(new PressScaleTouchListener(this.activity, altButton));
		altButton.setOnClickListener(this::onButton2Clicked);
		
		ctrlButton.setOnTouchListener(new PressScaleTouchListener(this.activity, ctrlButton));
		ctrlButton.setOnClickListener(this::onButton3Clicked);
		
		fKeyButton.setOnTouchListener(new PressScaleTouchListener(this.activity, fKeyButton));
		fKeyButton.setOnClickListener(this::onButton4Clicked);
		
		yKeyButton.setOnTouchListener(new PressScaleTouchListener(this.activity, yKeyButton));
		yKeyButton.setOnClickListener(this::onButton5Clicked);
		
		nKeyButton.setOnTouchListener(new PressScaleTouchListener(this.activity, nKeyButton));
		nKeyButton.setOnClickListener(this::onButton6Clicked);
		
		hKeyButton.setOnTouchListener(new PressScaleTouchListener(this.activity, hKeyButton));
		hKeyButton.setOnClickListener(this::onButton7Clicked);
		
		bindButton.setOnTouchListener(new PressScaleTouchListener(this.activity, bindButton));
		bindButton.setOnClickListener(this::onButton8Clicked);
		
		sKeyButton.setOnTouchListener(new PressScaleTouchListener(this.activity, sKeyButton));
		sKeyButton.setOnClickListener(this::onButton9Clicked);
		
		rKeyButton.setOnTouchListener(new PressScaleTouchListener(this.activity, rKeyButton));
		rKeyButton.setOnClickListener(this::onButton10Clicked);
	}
	
	@Override
	public void onCreateView()
	{
		// Guards against inflating and adding a second container while one is already attached.
		if (!isAttached()) {
			LayoutInflater inf = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			container = (ViewGroup) inf.inflate(R.layout.buttonpanel, null);
			NvEventQueueActivity.getInstance().getBackUILayout().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The cast only works if getBackUILayout() is a FrameLayout; any other parent would
			// give different LayoutParams and throw ClassCastException here.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
			
			params.width = FrameLayout.LayoutParams.MATCH_PARENT;
			// The strip keeps the full width but gets a fixed height and top offset taken from
			// dimension resources, which replace the MATCH_PARENT values passed to addView.
			params.height = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._51sdp);
			params.topMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._92sdp);
			
			container.setLayoutParams(params);
			container.setZ(LayoutSizes.iconPaddingSmall);
			
			panel = container.findViewById(R.id.buttonpanel);
			
			// Main buttons
			firstButton = container.findViewById(R.id.button_first);
			toggleLabel = container.findViewById(R.id.button_first_text);
			tabButton = container.findViewById(R.id.button_TAB);
			altButton = container.findViewById(R.id.button_ALT);
			ctrlButton = container.findViewById(R.id.button_CTRL);
			fKeyButton = container.findViewById(R.id.button_F);
			yKeyButton = container.findViewById(R.id.button_Y);
			nKeyButton = container.findViewById(R.id.button_N);
			hKeyButton = container.findViewById(R.id.button_H);
			bindButton = container.findViewById(R.id.button_BIND);
			sKeyButton = container.findViewById(R.id.button_S);
			rKeyButton = container.findViewById(R.id.button_R);
			
			// Every button starts GONE; show() decides which ones become visible.
			firstButton.setVisibility(View.GONE);
			tabButton.setVisibility(View.GONE);
			altButton.setVisibility(View.GONE);
			ctrlButton.setVisibility(View.GONE);
			fKeyButton.setVisibility(View.GONE);
			yKeyButton.setVisibility(View.GONE);
			nKeyButton.setVisibility(View.GONE);
			hKeyButton.setVisibility(View.GONE);
			bindButton.setVisibility(View.GONE);
			sKeyButton.setVisibility(View.GONE);
			rKeyButton.setVisibility(View.GONE);
			
			bindListeners();
			
			// The whole strip stays hidden until show() reveals it.
			container.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void destroyView()
	{
		// Passes to the parent only when a view exists, so calling this twice or before creation
		// does nothing.
		if (isAttached()) {
			super.destroyView();
		}
	}
	
	/**
	 * Implemented natively and receives the ids 1 to 10 assigned in bindListeners.
	 */
	public native void onReturnButtonId(int id);
	
	/**
	 * Not reset in onCreateView, so a rebuilt view picks up the previous state when show() applies
	 * it.
	 */
	private boolean expanded = false;
	
	private void onToggleClicked(View v)
	{
		// Flips the flag first; the block below then sets visibility from its new value.
		if (expanded) {
			expanded = false;
		} else {
			expanded = true;
		}
		
		if (expanded) {
			ctrlButton.setVisibility(View.VISIBLE);
			fKeyButton.setVisibility(View.VISIBLE);
			yKeyButton.setVisibility(View.VISIBLE);
			nKeyButton.setVisibility(View.VISIBLE);
			hKeyButton.setVisibility(View.VISIBLE);
			
			toggleLabel.setText("<<");
		} else {
			ctrlButton.setVisibility(View.GONE);
			fKeyButton.setVisibility(View.GONE);
			yKeyButton.setVisibility(View.GONE);
			nKeyButton.setVisibility(View.GONE);
			hKeyButton.setVisibility(View.GONE);
			
			toggleLabel.setText(">>");
		}
	}
	
	private void onButton1Clicked(View v)
	{
		onReturnButtonId(1);
	}
	
	private void onButton2Clicked(View v)
	{
		onReturnButtonId(2);
	}
	
	private void onButton3Clicked(View v)
	{
		onReturnButtonId(3);
	}
	
	private void onButton4Clicked(View v)
	{
		onReturnButtonId(4);
	}
	
	private void onButton5Clicked(View v)
	{
		onReturnButtonId(5);
	}
	
	private void onButton6Clicked(View v)
	{
		onReturnButtonId(6);
	}
	
	private void onButton7Clicked(View v)
	{
		onReturnButtonId(7);
	}
	
	private void onButton8Clicked(View v)
	{
		onReturnButtonId(8);
	}
	
	private void onButton9Clicked(View v)
	{
		onReturnButtonId(9);
	}
	
	private void onButton10Clicked(View v)
	{
		onReturnButtonId(10);
	}
	
	public void hide()
	{
		if (isAttached()) {
			container.setVisibility(View.GONE);
		}
	}
	
	public void show()
	{
		// Tears down any existing view before refresh so the buttons are set up again from a fresh
		// state.
		if (isAttached()) {
			destroyView();
		}
		
		super.refresh();
		
		// Views are touched only if a container is attached after refresh; otherwise the fields
		// could still be null.
		if (isAttached()) {
			firstButton.setVisibility(View.VISIBLE);
			tabButton.setVisibility(View.VISIBLE);
			altButton.setVisibility(View.VISIBLE);
			bindButton.setVisibility(View.VISIBLE);
			sKeyButton.setVisibility(View.VISIBLE);
			rKeyButton.setVisibility(View.VISIBLE);
			
			// Uses the same visibility rule as onToggleClicked, so the two places need to change
			// together.
			if (expanded) {
				ctrlButton.setVisibility(View.VISIBLE);
				fKeyButton.setVisibility(View.VISIBLE);
				yKeyButton.setVisibility(View.VISIBLE);
				nKeyButton.setVisibility(View.VISIBLE);
				hKeyButton.setVisibility(View.VISIBLE);
				
				toggleLabel.setText("<<");
			} else {
				ctrlButton.setVisibility(View.GONE);
				fKeyButton.setVisibility(View.GONE);
				yKeyButton.setVisibility(View.GONE);
				nKeyButton.setVisibility(View.GONE);
				hKeyButton.setVisibility(View.GONE);
				
				toggleLabel.setText(">>");
			}
			
			container.setVisibility(View.VISIBLE);
		}
	}

}
