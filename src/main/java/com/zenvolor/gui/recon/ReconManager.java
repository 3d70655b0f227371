/*
 * Builds the recon overlay from the admin_recon layout, attaches it full-screen to the front UI
 * layout and turns each tap into one integer passed to native code through sendResponse. The
 * fourteen action buttons send their array index, and refresh and exit send the two indices just
 * past them, so the native side sees the single range 0 to 15. setPlayer caches and shows the
 * watched player's nickname and id. Nothing works until onCreateView fills views, and close(true)
 * clears it again.
 */
package com.zenvolor.gui.recon;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import ru.bravovex.crimemobile.R;

public class ReconManager extends FadingOverlay {
    /**
     * Exists only between onCreateView and close(true), which is why the setters and the refresh
     * and exit listeners check it for null.
     */
    public static class ReconViews {
        final ConstraintLayout[] actionButtons = new ConstraintLayout[14];

        TextView nicknameView;
        TextView idView;
        Button refreshButton;
        Button exitButton;
    }

    /**
     * Position i is both the layout id name looked up for actionButtons[i] and the index that
     * button sends, so reordering changes what the native side receives; there must be at least as
     * many names as slots.
     */
    private final String[] buttonIds = new String[] {
        "muteButton",
        "jailButton",
        "kickButton",
        "re_ban_butt",
        "warnButton",
        "statsButton",
        "freezeButton",
        "unfreezeButton",
        "spawnButton",
        "slapButton",
        "flipButton",
        "prevButton",
        "re_text",
        "nextButton",
    };

    public ReconViews views = null;

    public native void sendResponse(int buttonIdx);

    private int playerId;
    private String nickname;

    public ReconManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        if (isAttached()) return;

        views = new ReconViews();

        container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.admin_recon, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(
                container,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        Resources res = activity.getResources();

        // Each name must resolve to a ConstraintLayout in admin_recon; an unknown name gives id 0,
        // findViewById returns null and setting the touch listener throws.
        for (int i = 0; i < views.actionButtons.length; i++) {
            views.actionButtons[i] =
                    container.findViewById(res.getIdentifier(buttonIds[i], "id", activity.getPackageName()));
            final View button = views.actionButtons[i];
            button.setOnTouchListener(new PressScaleTouchListener(activity, button));
            // The loop variable is copied into a final local for the listener to capture, so
            // tapping actionButtons[4] sends 4.
            final int index = i;
            views.actionButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendResponse(index);
                }
            });
        }

        views.refreshButton = container.findViewById(R.id.refreshButton);
        views.refreshButton.setOnTouchListener(new PressScaleTouchListener(activity, views.refreshButton));
        views.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh sends actionButtons.length, which is 14, and exit below sends 15.
                if (views != null) sendResponse(views.actionButtons.length);
            }
        });

        views.exitButton = container.findViewById(R.id.re_exit_butt);
        views.exitButton.setOnTouchListener(new PressScaleTouchListener(activity, views.exitButton));
        views.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (views != null) sendResponse(views.actionButtons.length + 1);
            }
        });

        views.nicknameView = container.findViewById(R.id.nicknameText);
        views.idView = container.findViewById(R.id.idText);

        ViewUtils.hide(container, false);
    }

    /**
     * With false only the container is hidden and views and the cached player stay; with true
     * views is dropped and the overlay dismissed, so onCreateView must run again.
     */
    public void close(boolean destroy) {
        if (!isAttached()) return;

        if (destroy) {
            views = null;
            ViewUtils.hide(container, true);
            super.dismiss();
        } else {
            ViewUtils.hide(container, true);
        }
    }

    /**
     * Both branches end by showing the container; with false the cached nickname and id are first
     * written back into the text views.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            super.refresh();
            if (isAttached()) ViewUtils.show(container, true);
        } else if (isAttached()) {
            setPlayer(nickname, playerId);
            ViewUtils.show(container, true);
        }
    }

    /**
     * Values are cached only while views exists, so a call before onCreateView or after
     * close(true) is lost; until then nickname is null and playerId 0.
     */
    public void setPlayer(String nickname, int playerId) {
        if (views == null) return;

        this.nickname = nickname;
        this.playerId = playerId;
        views.nicknameView.setText(nickname);
        views.idView.setText(String.valueOf(playerId));
    }
}
