/*
 * Shows a ten-slot radial menu over the game's front UI layer and passes taps to native code
 * through onRadialClicked. onCreateView inflates the layout once, binds each slot's button, icon
 * and label by index, tags every slot -1 and leaves the container hidden. updateItems then takes
 * one catalogue index per slot, redraws and re-animates only the slots whose index changed, and
 * shows the container. onClick reports the tapped slot's stored catalogue index, or 254 for the
 * close button. The arrays buttons, icons, labels and itemIds share slot positions, so index i in
 * each refers to the same on-screen slot.
 */
package com.zenvolor.gui.radial;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

public class RadialManager extends FadingOverlay implements View.OnClickListener {
    /**
     * One catalogue entry: a drawable and its label text. Its position in items is the id that
     * updateItems receives and onClick sends back.
     */
    private static class RadialItem {
        public final int iconRes;
        public final String label;

        public RadialItem(int iconRes, String label) {
            this.iconRes = iconRes;
            this.label = label;
        }
    }
    /**
     * Sets the length of every per-slot array and the loop bounds. updateItems takes exactly this
     * many parameters and onCreateView binds this many layout ids, so all three must change
     * together.
     */
    private final int buttonCount = 10;
    /**
     * Both animations are loaded once and shared by every slot.
     */
    final Animation hideAnimation;
    final Animation showAnimation;
    final ImageView[] icons = new ImageView[buttonCount];
    final ConstraintLayout[] buttons = new ConstraintLayout[buttonCount];
    /**
     * Catalogue index last drawn in each slot, read by onClick. It is not reset when a slot is
     * hidden, unlike the button tag.
     */
    private final int[] itemIds = new int[buttonCount];
    final TextView[] labels = new TextView[buttonCount];
    ConstraintLayout closeButton;

    /**
     * Order matters because the array index is the id used by updateItems and onClick. Some
     * drawables serve two entries, and "\n" in a label splits it over two lines.
     */
    private final RadialItem[] items = new RadialItem[]{
            new RadialItem(R.drawable.ic_radial_icon_00, "Паспорт"),
            new RadialItem(R.drawable.ic_radial_icon_01, "Организация"),
            new RadialItem(R.drawable.ic_radial_icon_02, "Семья"),
            new RadialItem(R.drawable.ic_radial_icon_03, "Лицензии"),
            new RadialItem(R.drawable.ic_radial_icon_04, "Поцеловать"),
            new RadialItem(R.drawable.ic_radial_icon_05, "Навыки"),
            new RadialItem(R.drawable.ic_radial_icon_06, "Худ"),
            new RadialItem(R.drawable.ic_radial_icon_07, "Деньги"),
            new RadialItem(R.drawable.ic_radial_icon_08, "Имущество"),
            new RadialItem(R.drawable.ic_radial_icon_09, "Персонаж"),
            new RadialItem(R.drawable.ic_radial_icon_10, "АЗС"),
            new RadialItem(R.drawable.ic_radial_icon_11, "Инвентарь"),
            new RadialItem(R.drawable.ic_radial_icon_12, "Бизнес"),
            new RadialItem(R.drawable.ic_radial_icon_13, "Дальнобойщик"),

            new RadialItem(R.drawable.ic_radial_icon_14, "Автомобиль"),
            new RadialItem(R.drawable.ic_radial_icon_15, "Двигатель"),
            new RadialItem(R.drawable.ic_radial_icon_16, "Фары"),
            new RadialItem(R.drawable.ic_radial_icon_17, "Статус дверей"),
            new RadialItem(R.drawable.ic_radial_icon_18, "Парковка"),
            new RadialItem(R.drawable.ic_radial_icon_19, "Выгрузить"),
            new RadialItem(R.drawable.ic_radial_icon_20, "Положение"),
            new RadialItem(R.drawable.ic_radial_icon_21, "Багажник"),
            new RadialItem(R.drawable.ic_radial_icon_22, "Документы"),
            new RadialItem(R.drawable.ic_radial_icon_23, "Ключ\nзажигания"),
            new RadialItem(R.drawable.ic_radial_icon_24, "Гараж"),
            new RadialItem(R.drawable.ic_radial_icon_25, "Стробоскопы"),
            new RadialItem(R.drawable.ic_radial_icon_26, "Световые\nэлементы"),
            new RadialItem(R.drawable.ic_radial_icon_27, "Неоновая\nподсветка"),
            new RadialItem(R.drawable.ic_radial_icon_28, "Музыка"),
            new RadialItem(R.drawable.ic_radial_icon_29, "GPS"),
            new RadialItem(R.drawable.ic_radial_icon_30, "Меню игрока"),
            new RadialItem(R.drawable.ic_radial_icon_31, "Завершить\nаренду"),
            new RadialItem(R.drawable.ic_radial_icon_32, "Быстрые\nкоманды"),
            new RadialItem(R.drawable.ic_radial_icon_33, "Сине-красные\nстробоскопы"),
            new RadialItem(R.drawable.ic_radial_icon_34, "Цвет фар"),
            new RadialItem(R.drawable.ic_radial_icon_11, "Трейд"),
            new RadialItem(R.drawable.ic_radial_icon_22, "Трудовая книжка"),
            new RadialItem(R.drawable.ic_radial_icon_01, "Пожать руку"),
    };

    public RadialManager(NvEventQueueActivity activity) {
        super(activity);
        // this.activity is set by the super constructor, so loading the animations must come after
        // it.
        hideAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.radial_item_hide);
        showAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.radial_item_show);
    }

    private native void onRadialClicked(int id);

    @Override
    public void onCreateView() {
        // Prevents a second inflation and a duplicate container when the view is created again
        // while attached.
        if (isAttached()) {
            return;
        }
        // The layout is inflated without a parent and added at MATCH_PARENT (-1) size. Those
        // params are then narrowed to a centred square of _236sdp, and the cast expects
        // FrameLayout params from the front layout.
        container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.radial, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width =  NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._236sdp);
        params.height =  NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._236sdp);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);
        // The raised Z value draws the menu above sibling views in the front layout.
        container.setZ(LayoutSizes.marginLarge);

        closeButton = container.findViewById(R.id.radial_close);

        // Slot i must bind the ids ending in i for its button, icon and label, because updateItems
        // addresses all three arrays by the same index.
        buttons[0] = container.findViewById(R.id.radial_button_00);
        buttons[1] = container.findViewById(R.id.radial_button_01);
        buttons[2] = container.findViewById(R.id.radial_button_02);
        buttons[3] = container.findViewById(R.id.radial_button_03);
        buttons[4] = container.findViewById(R.id.radial_button_04);
        buttons[5] = container.findViewById(R.id.radial_button_05);
        buttons[6] = container.findViewById(R.id.radial_button_06);
        buttons[7] = container.findViewById(R.id.radial_button_07);
        buttons[8] = container.findViewById(R.id.radial_button_08);
        buttons[9] = container.findViewById(R.id.radial_button_09);

        icons[0] = container.findViewById(R.id.radial_image_00);
        icons[1] = container.findViewById(R.id.radial_image_01);
        icons[2] = container.findViewById(R.id.radial_image_02);
        icons[3] = container.findViewById(R.id.radial_image_03);
        icons[4] = container.findViewById(R.id.radial_image_04);
        icons[5] = container.findViewById(R.id.radial_image_05);
        icons[6] = container.findViewById(R.id.radial_image_06);
        icons[7] = container.findViewById(R.id.radial_image_07);
        icons[8] = container.findViewById(R.id.radial_image_08);
        icons[9] = container.findViewById(R.id.radial_image_09);

        labels[0] = container.findViewById(R.id.radial_text_00);
        labels[1] = container.findViewById(R.id.radial_text_01);
        labels[2] = container.findViewById(R.id.radial_text_02);
        labels[3] = container.findViewById(R.id.radial_text_03);
        labels[4] = container.findViewById(R.id.radial_text_04);
        labels[5] = container.findViewById(R.id.radial_text_05);
        labels[6] = container.findViewById(R.id.radial_text_06);
        labels[7] = container.findViewById(R.id.radial_text_07);
        labels[8] = container.findViewById(R.id.radial_text_08);
        labels[9] = container.findViewById(R.id.radial_text_09);

        closeButton.setOnTouchListener(new PressScaleTouchListener(activity, closeButton));
        closeButton.setOnClickListener(this);
        // Every slot gets press-scale feedback and shares this object's onClick.
        for (int i = 0; i < buttonCount; ++i) {
            buttons[i].setOnTouchListener(new PressScaleTouchListener(activity, buttons[i]));
            buttons[i].setOnClickListener(this);
            // -1 marks a slot with no item assigned
            buttons[i].setTag(-1);
        }
        // The container starts hidden, and only updateItems shows it.
        container.setVisibility(View.GONE);
    }

    @Override
    public ViewPropertyAnimator fadeOut() {
        // The full-size, opaque state is forced before animating, so the 150 ms shrink always
        // starts from alpha 1 and scale 1, even after an interrupted fade.
        container.setVisibility(View.VISIBLE);
        container.clearAnimation();
        container.setAlpha(1.0f);
        container.setScaleX(1.0f);
        container.setScaleY(1.0f);
        return container.animate().alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setDuration(150);
    }

    @Override
    public ViewPropertyAnimator fadeIn() {
        // Alpha and scale are set to zero before the view becomes VISIBLE, so no full-size frame
        // appears before the 150 ms grow.
        container.clearAnimation();
        container.setAlpha(0.0f);
        container.setScaleX(0.0f);
        container.setScaleY(0.0f);
        container.setVisibility(View.VISIBLE);
        return container.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(150);
    }

    public void hide() {
        super.dismiss();
        ViewUtils.hide(container, true);
    }

    /**
     * The button tag holds the id currently drawn. For example, if slot 3 has tag 5, passing 5
     * again changes nothing. Passing 7 loads entry 7's icon and label, retags the slot and replays
     * the show animation. A negative id hides the slot and resets the tag to -1, so the same id
     * later draws it again. An id of items.length or more leaves the slot exactly as it was.
     */
    public void updateItems(int itemId0, int itemId1, int itemId2, int itemId3, int itemId4, int itemId5, int itemId6, int itemId7, int itemId8, int itemId9) {
        super.refresh();
        if (!isAttached()) {
            return;
        }
        int[] array = new int[]{itemId0, itemId1, itemId2, itemId3, itemId4, itemId5, itemId6, itemId7, itemId8, itemId9};
        for (int i = 0; i < buttonCount; i++) {
            if (array[i] < items.length) {
                if (array[i] < 0) {
                    setItemVisibility(buttons[i], View.GONE);
                    buttons[i].setTag(-1);
                } else if ((int) (buttons[i].getTag()) != array[i]) {
                    // Hiding and then showing in the same pass replays the animation:
                    // startAnimation replaces the hide animation with the show one, and the slot
                    // ends up VISIBLE.
                    setItemVisibility(buttons[i], View.GONE);
                    icons[i].setImageResource(items[array[i]].iconRes);
                    labels[i].setText(items[array[i]].label);
                    buttons[i].setTag(array[i]);
                    itemIds[i] = array[i];
                    setItemVisibility(buttons[i], View.VISIBLE);
                }
            }
        }
        ViewUtils.show(container, true);
    }

    public void setItemVisibility(View item, int visibility) {
        // An animation only runs when the visibility actually changes, so an already visible slot
        // does not replay its show animation.
        if (item.getVisibility() != visibility) {
            item.startAnimation(visibility == View.VISIBLE ? showAnimation : hideAnimation);
            item.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive after the menu is detached are ignored and not reported to native code.
        if (!isAttached()) {
            return;
        }
        if (v == closeButton) {
            // 254 reports the close button to the native side
            onRadialClicked(254);
        } else {
            // Buttons are matched by identity. They are distinct views, so at most one matches
            // even though the loop does not break.
            for (int i = 0; i < buttonCount; i++) {
                if (v == buttons[i]) {
                    // The stored catalogue index is sent, not the slot number. Tapping slot 0
                    // while it shows entry 12 reports 12.
                    onRadialClicked(itemIds[i]);
                }
            }
        }
    }
}
