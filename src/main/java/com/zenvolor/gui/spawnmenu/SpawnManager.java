/*
 * Shows a full-screen spawn point selector on the front UI layout, with a SpawnAdapter list and a
 * start button. onCreateView builds the views once, and show refreshes the overlay and reveals the
 * container. addSpawnPoint appends points only while the views holder exists. hide empties the
 * adapter, nulls the holder and dismisses, so later points and highlight changes are ignored until
 * the views are rebuilt. Starting is reported to native code through SendResponse.
 */
package com.zenvolor.gui.spawnmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;
import spawn.SpawnAdapter;
import spawn.SpawnPoint;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class SpawnManager extends FadingOverlay {
    public static class SpawnViews {
        RecyclerView listView = null;
        SpawnAdapter adapter = null;
        ConstraintLayout startButton = null;
    }

    private final ArrayList<SpawnPoint> items = new ArrayList<>();
    /**
     * Null before onCreateView and after hide; addSpawnPoint and setStartButtonHighlight check it
     * and do nothing while it is null.
     */
    public SpawnViews views = null;

    public SpawnManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        if(!isAttached()) {
            views = new SpawnViews();
            final LayoutInflater layoutInflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (ViewGroup) layoutInflater.inflate(R.layout.spawn_selector, null);

            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)container.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(params);
            container.setZ(LayoutSizes.subtitleTextSize);

            final View parentView = container;

            views.listView = parentView.findViewById(R.id.spawn_selector_rc);

            views.adapter = new SpawnAdapter(items, activity);
            views.listView.setAdapter(views.adapter);

            views.startButton = parentView.findViewById(R.id.spawn_selector_start_game_button);
            views.startButton.setOnTouchListener(new PressScaleTouchListener(activity, views.startButton));
            // The start button reports 0, 1, 0 to native code and does not hide the selector
            // itself.
            views.startButton.setOnClickListener(v -> SendResponse(0, 1, 0));

            // Starts hidden until shown
            ViewUtils.hide(container, false);
        }
    }

    public void addSpawnPoint(int id, int type, String name) {
        if(views != null) {
            SpawnPoint item = new SpawnPoint(id, type, name);
            // The point is added through the adapter's own items list, then notifyDataSetChanged
            // redraws the whole list.
            views.adapter.items.add(item);
            views.adapter.notifyDataSetChanged();
        }
    }

    public void hide() {
        if(views != null) {
            // Clearing and notifying before dismissal leaves the list empty for the next build.
            SpawnAdapter adapter = (SpawnAdapter) views.listView.getAdapter();
            if(adapter != null) {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
        }

        views = null;
        ViewUtils.hide(container, true);
        super.dismiss();
    }

    public native void SendResponse(int type, int id, int action);

    public void show() {
        super.refresh();

        // The container is shown only if refresh left the overlay attached.
        if(isAttached()) {
            ViewUtils.show(container, true);
        }
    }

    /**
     * true selects the authorization_border drawable and false selects authorization_border_red.
     */
    public void setStartButtonHighlight(boolean highlight) {
        if(views != null) {
            views.startButton.setBackground(activity.getDrawable(highlight ? R.drawable.authorization_border : R.drawable.authorization_border_red));
        }
    }
}
