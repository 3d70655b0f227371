/*
 * Builds a full-screen daily bonus overlay with seven day rows, a close button and a take-bonus
 * button, and reports the player's choice through a native call. onCreateView inflates the layout
 * once, attaches it to the front UI layout, stores each row's views in days and leaves the
 * container hidden. updateDay and setDayBackground then fill in the rows, and animateIn and hide
 * switch the overlay's visibility. onCreateView has to run before updateDay, because the rows stay
 * null until then.
 */
package com.zenvolor.gui.daily;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import ru.bravovex.crimemobile.R;

import app.ui.ItemImages;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import androidx.core.content.ContextCompat;

public class DailyBonusManager extends FadingOverlay {

    /**
     * Index 0 holds the views of db_bg_1 and index 6 those of db_bg_7; onCreateView fills every
     * slot.
     */
    private final DayRow[] days = new DayRow[7];

    private static class DayRow {

        LinearLayout background;
        TextView nameView;
        TextView textView;

    }

    public DailyBonusManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        // Returning early when already attached stops a second call from adding a duplicate
        // container.
        if (isAttached()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        container = (ViewGroup) inflater.inflate(R.layout.dailybonus_main, null);

        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        // A value of -1 is MATCH_PARENT, so the overlay fills the whole front layout.
        layoutParams.width = -1;
        layoutParams.height = -1;
        container.setLayoutParams(layoutParams);

        ViewGroup root = container;

        ImageView closeButtonBG = root.findViewById(R.id.dailybonus_donate);
        ItemImages.setItemImageByName(closeButtonBG, "dailybonus_donate", activity);

        Resources r = activity.getResources();

        // Day rows are looked up by their generated ids db_bg_1 .. db_bg_7
        for (int i = 1; i < 8; i++) {
            days[i - 1] = new DayRow();
            // getIdentifier looks the id up by name at runtime; if no view has that id, background
            // is null and the next line throws.
            days[i - 1].background = root.findViewById(r.getIdentifier("db_bg_" + i, "id", activity.getPackageName()));
            days[i - 1].nameView = (TextView) days[i - 1].background.findViewById(R.id.db_name);
            days[i - 1].textView = (TextView) days[i - 1].background.findViewById(R.id.db_text);
        }

        ImageView closeButton = root.findViewById(R.id.db_button_close);
        TextView takeBonus = root.findViewById(R.id.db_button_get);

        closeButton.setOnTouchListener(new PressScaleTouchListener(activity, closeButton));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 reports a close; the take-bonus button sends 1 instead.
                SendResponse(0);
            }
        });

        takeBonus.setOnTouchListener(new PressScaleTouchListener(activity, takeBonus));
        takeBonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendResponse(1);
            }
        });

        // The container starts hidden, and animateIn is what shows it.
        container.setVisibility(View.GONE);
    }


    public native void SendResponse(int response);

    public void hide() {
        // Nothing happens unless the overlay is attached, so calling hide before onCreateView does
        // nothing.
        if (isAttached()) {
            super.dismiss();
            ViewUtils.hide(container, true);
        }
    }

    /**
     * Any state other than 0, 1 or 2 leaves the current background unchanged.
     */
    public void setDayBackground(LinearLayout day, int state) {
        switch (state) {
            //default
            case 0: {
                day.setBackground(ContextCompat.getDrawable(activity, R.drawable.dailybonus_bg_default));
                break;
            }
            //blocked state
            case 1: {
                day.setBackground(ContextCompat.getDrawable(activity, R.drawable.dailybonus_bg_blocked));
                break;
            }
            //filled
            case 2: {
                day.setBackground(ContextCompat.getDrawable(activity, R.drawable.dailybonus_bg_filled));
                break;
            }
        }
    }

    public void updateDay(int state, int day, int money, String realText) {
        // The row is chosen by the third argument, which must be 0 to 6; for example, 7 throws
        // ArrayIndexOutOfBoundsException. The second argument is formatted with grouping and goes
        // into the name view.
        DayRow row = days[money];
        setDayBackground(row.background, state);
        row.nameView.setText(String.valueOf(ViewUtils.formatGrouped(day)));
        row.textView.setText(realText);
    }

    public void animateIn() {
        super.refresh();
        ViewUtils.show(container, true);
    }
}
