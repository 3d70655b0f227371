/*
 * Shows a full-screen prize overlay: a three-column grid of items, a description line and an exit
 * button that reports to native code. onCreateView builds the views and the adapter, and the item
 * methods need both to exist. showDescription sets the text and brings the overlay up, and hide
 * empties the grid and drops the view holder.
 */
package com.zenvolor.gui.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import auction.LotItem;
import auction.PrizeAdapter;

public class ContainerPrizeManager extends FadingOverlay
{
	/**
	 * Assigned only in onCreateView; clearItems and addItem use it without a null check, so they
	 * must run after the view is created.
	 */
	private PrizeAdapter adapter = null;
	private final ArrayList<LotItem> items = new ArrayList<>();

	public static class PrizeViews
	{
		RecyclerView list = null;
		AppCompatImageView exitButton = null;
		TextView description = null;
	}

	public ContainerPrizeManager.PrizeViews views = null;

	public ContainerPrizeManager(NvEventQueueActivity activity)
	{
		super(activity);
	}
	@Override
	public void onCreateView()
	{
		// Returning early keeps a repeated call from adding a second container.
		if (isAttached())
			return;

		views = new ContainerPrizeManager.PrizeViews();
		PrizeViews vi = views;

		final LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = (ViewGroup) inflater.inflate(R.layout.container_get_prize, null);

		NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
		params.width = -1;
		params.height = -1;
		container.setLayoutParams(params);
		container.setZ(LayoutSizes.subtitleTextSize);

		vi.list = container.findViewById(R.id.cc_rc_view);
		vi.list.setLayoutManager(new GridLayoutManager(activity, 3));
		vi.list.setDrawingCacheEnabled(true);
		vi.list.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		adapter = new PrizeAdapter(items, activity);
		vi.list.setAdapter(adapter);

		vi.exitButton = container.findViewById(R.id.cgp_exit_button);
		vi.exitButton.setOnTouchListener(new PressScaleTouchListener(activity, vi.exitButton));
		vi.exitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The exit button sends 0,0, the only response this overlay sends.
				SendResponse(0, 0);
			}
		});

		vi.description = container.findViewById(R.id.cgp_bold_description);

		// The overlay starts hidden until showDescription shows it.
		ViewUtils.hide(container, false);
	}
	public native void SendResponse(int _cef, int id);

	public void hide()
	{
		if(views != null)
		{
			PrizeAdapter adapter2 = null;
			if((adapter2 = (PrizeAdapter) views.list.getAdapter()) != null)
			{
				// The list is emptied before views is nulled, because the adapter is reached
				// through views.list.
				adapter2.items.clear();
				adapter2.notifyDataChanged();
			}
		}
		views = null;

		ViewUtils.hide(container, true);
		super.dismiss();
	}

	public void showDescription(String text)
	{
		// A refresh is requested only when the overlay is detached or its views are gone; the text
		// is set only if it is attached afterwards.
		if(!isAttached() || views == null)
			super.refresh();
		if(isAttached())
		{
			views.description.setText(text);
			ViewUtils.show(container, true);
		}
	}

	public void clearItems()
	{
		adapter.items.clear();
		adapter.notifyDataChanged();
	}

	public void addItem(int gridX, int gridY, int cellX, int cellY, float sizeX, float sizeY, float posX, float posY, int mtp2ID, String description)
	{
		LotItem item = new LotItem(gridX, gridY, cellX, cellY, sizeX, sizeY, posX, posY, mtp2ID, description);
		adapter.items.add(item);
		adapter.notifyDataChanged();
	}
}
