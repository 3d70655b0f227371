/*
 * Drives the appearance step of registration: it inflates registration_ped_settings full-screen
 * and reports each choice to native code as a call id and an int value through SendResponse.
 * Gender sends id 1 with 0 for men or 1 for women, skin sends id 2 with 0 for white or 1 for
 * black, and the clothes arrows send id 3 with 0 for left or 1 for right. Start game sends id 5
 * with 0. Gender and skin taps also move the selection border locally before sending, while the
 * clothes label changes only when setClothesName is called.
 */
package com.zenvolor.gui.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import ru.bravovex.crimemobile.R;

public class RegistrationPedManager extends FadingOverlay {
    public static class PedViews {
        ConstraintLayout menContainer = null;
        ConstraintLayout womenContainer = null;
        ConstraintLayout skinWhiteContainer = null;
        ConstraintLayout skinBlackContainer = null;
        AppCompatImageView clothesLeftButton = null;
        TextView clothesNameText = null;
        AppCompatImageView clothesRightButton = null;
        ConstraintLayout startGameButton = null;
    }

    public PedViews views = null;

    /**
     * param1 is always 1 here; value carries the choice.
     */
    public native void SendResponse(int callId, int param1, int value);
    public RegistrationPedManager(NvEventQueueActivity activity) { super(activity); }

    @Override
    public void onCreateView() {
        if (isAttached()) return;

        views = new PedViews();

        container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.registration_ped_settings, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(
                container,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // The cast assumes the front UI layout hands out FrameLayout params; another parent type
        // would throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(layoutParams);

        // The Z taken from LayoutSizes.subtitleTextSize puts the container above lower-Z siblings
        // in the same parent.
        container.setZ(LayoutSizes.subtitleTextSize);

        views.menContainer = container.findViewById(R.id.registration_ped_men_container);
        views.menContainer.setOnTouchListener(new PressScaleTouchListener(activity, views.menContainer));
        views.menContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The border moves locally first, then the native side is told 0 for men.
                highlightGender(true);
                SendResponse(1, 1, 0);
            }
        });
        views.womenContainer = container.findViewById(R.id.registration_ped_women_container);
        views.womenContainer.setOnTouchListener(new PressScaleTouchListener(activity, views.womenContainer));
        views.womenContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightGender(false);
                SendResponse(1, 1, 1);
            }
        });

        views.skinWhiteContainer = container.findViewById(R.id.registration_ped_skin_white_container);
        views.skinWhiteContainer.setOnTouchListener(new PressScaleTouchListener(activity, views.skinWhiteContainer));
        views.skinWhiteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightSkin(true);
                SendResponse(2, 1, 0);
            }
        });
        views.skinBlackContainer = container.findViewById(R.id.registration_ped_skin_black_container);
        views.skinBlackContainer.setOnTouchListener(new PressScaleTouchListener(activity, views.skinBlackContainer));
        views.skinBlackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightSkin(false);
                SendResponse(2, 1, 1);
            }
        });

        views.clothesLeftButton = container.findViewById(R.id.registration_ped_clothes_left_button);
        views.clothesLeftButton.setOnTouchListener(new PressScaleTouchListener(activity, views.clothesLeftButton));
        views.clothesLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows send only a direction; the shown clothes name stays as it is until
                // setClothesName supplies a new one.
                SendResponse(3, 1, 0);
            }
        });
        views.clothesNameText = container.findViewById(R.id.registration_ped_clothes_name);
        views.clothesRightButton = container.findViewById(R.id.registration_ped_clothes_right_button);
        views.clothesRightButton.setOnTouchListener(new PressScaleTouchListener(activity, views.clothesRightButton));
        views.clothesRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendResponse(3, 1, 1);
            }
        });

        views.startGameButton = container.findViewById(R.id.registration_ped_start_game_button);
        views.startGameButton.setOnTouchListener(new PressScaleTouchListener(activity, views.startGameButton));
        views.startGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start game sends a fixed 0 and no view state.
                SendResponse(5, 1, 0);
            }
        });

        ViewUtils.hide(container, false);
    }

    /**
     * Ignored while views is null, which is before onCreateView and after close.
     */
    public void setClothesName(String text) {
        if (views == null) return;

        views.clothesNameText.setText(text);
    }

    /**
     * Clears views first, so setClothesName and the highlight helpers become no-ops; onCreateView
     * must run again to reuse the screen.
     */
    public void close() {
        views = null;
        ViewUtils.hide(container, true);
        super.dismiss();
    }

    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    /**
     * One skin container gets registration_selected_border and the other the ap_transparent color,
     * so both choices never look selected at once.
     */
    private void highlightSkin(boolean white) {
        if (views == null) return;

        if (white) {
            views.skinWhiteContainer.setBackground(activity.getDrawable(R.drawable.registration_selected_border));
            views.skinBlackContainer.setBackground(activity.getDrawable(R.color.ap_transparent));
        } else {
            views.skinWhiteContainer.setBackground(activity.getDrawable(R.color.ap_transparent));
            views.skinBlackContainer.setBackground(activity.getDrawable(R.drawable.registration_selected_border));
        }
    }
    /**
     * Same paired highlighting for gender: true marks men and clears women, false the reverse.
     */
    private void highlightGender(boolean men) {
        if (views == null) return;

        if (men) {
            views.menContainer.setBackground(activity.getDrawable(R.drawable.registration_selected_border));
            views.womenContainer.setBackground(activity.getDrawable(R.color.ap_transparent));
        } else {
            views.menContainer.setBackground(activity.getDrawable(R.color.ap_transparent));
            views.womenContainer.setBackground(activity.getDrawable(R.drawable.registration_selected_border));
        }
    }

    /**
     * Refreshes the base overlay and shows the container only if it is still attached.
     */
    public void resume() {
        super.refresh();
        if (isAttached()) ViewUtils.show(container, true);
    }
}
