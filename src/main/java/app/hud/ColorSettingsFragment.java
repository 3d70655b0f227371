/*
 * Lets the user pick a colour for each of eight HUD elements, shown as buttons painted with that
 * element's current colour, which is read from the hosting NvEventQueueActivity by an integer
 * index. onCreateView must run first, because it captures the activity, binds the buttons and
 * paints them, and refreshColors uses all of them. Tapping a button opens a colour picker dialog.
 * Applying a colour sends its alpha, red, green and blue parts to the activity under the same
 * index. Every button is then repainted from the activity, so the swatches show what the activity
 * now reports rather than what the picker chose.
 */
package app.hud;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import ru.bravovex.crimemobile.R;

/**
 * Implementing ColorRefreshable lets code that holds this fragment through that interface ask for
 * a repaint of all swatches via refreshColors.
 */
public class ColorSettingsFragment extends Fragment implements ColorRefreshable {
    /**
     * The buttons stay null until onCreateView binds them from the inflated layout, so nothing may
     * touch them before that.
     */
    private AppCompatButton hpButton;
    private AppCompatButton armourButton;
    private AppCompatButton moneyButton;
    private AppCompatButton wantedButton;
    private AppCompatButton hpTextButton;
    private AppCompatButton armourTextButton;
    private AppCompatButton radarButton;
    private AppCompatButton ammoButton;

    /**
     * Each call returns a new fragment created with no arguments.
     */
    public static ColorSettingsFragment newInstance(String title){
        return new ColorSettingsFragment();
    }

    /**
     * Set in onCreateView; both refreshColors and every picker callback dereference it, so calling
     * either earlier throws NullPointerException.
     */
    private NvEventQueueActivity activity = null;

    @Override
    public void refreshColors(){
        // The index passed here must match the one the button's picker writes with
        // setNativeHudElementColor: hp 0, armour 1, money 2, wanted 3, hp text 4, armour text 5,
        // radar 6, ammo 9.
        String hpColor = activity.getHudElementColor(0);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse, which would abort the rest of the
        // repaint.
        hpButton.setBackgroundColor(Color.parseColor(hpColor));

        String armourColor = activity.getHudElementColor(1);
        armourButton.setBackgroundColor(Color.parseColor(armourColor));

        String moneyColor = activity.getHudElementColor(2);
        moneyButton.setBackgroundColor(Color.parseColor(moneyColor));

        String wantedColor = activity.getHudElementColor(3);
        wantedButton.setBackgroundColor(Color.parseColor(wantedColor));

        String hpTextColor = activity.getHudElementColor(4);
        hpTextButton.setBackgroundColor(Color.parseColor(hpTextColor));

        String armourTextColor = activity.getHudElementColor(5);
        armourTextButton.setBackgroundColor(Color.parseColor(armourTextColor));

        String radarColor = activity.getHudElementColor(6);
        radarButton.setBackgroundColor(Color.parseColor(radarColor));

        // Ammo reads index 9 rather than 7, and its picker below also writes 9, so the two must be
        // changed together.
        String ammoColor = activity.getHudElementColor(9);
        ammoButton.setBackgroundColor(Color.parseColor(ammoColor));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs getActivity() to return an NvEventQueueActivity; any other type throws
        // ClassCastException here.
        activity = (NvEventQueueActivity) getActivity();
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.dialog_settings_color, container, false);

        hpButton = root.findViewById(R.id.button_color_hp);
        armourButton = root.findViewById(R.id.button_color_armour);
        moneyButton = root.findViewById(R.id.button_color_money);
        wantedButton = root.findViewById(R.id.button_color_wanted);
        hpTextButton = root.findViewById(R.id.button_color_hp_text);
        armourTextButton = root.findViewById(R.id.button_color_armour_text);
        radarButton = root.findViewById(R.id.button_color_radar);
        // findViewById returns null when an id is absent from the layout, and refreshColors would
        // then fail on that button.
        ammoButton = root.findViewById(R.id.button_color_ammos);

        // This call must come after all eight buttons are bound, since refreshColors paints every
        // one of them.
        refreshColors();

        // A new builder and dialog are made on every tap, so resizing the picker view below is
        // done fresh each time.
        radarButton.setOnClickListener(x ->
        {
            // The library uses the preference name to save and restore the picker's own state, so
            // each element keeps a separate key whose suffix matches its HUD index, here "color6"
            // for index 6.
            com.skydoves.colorpickerview.ColorPickerDialog.Builder colorPickerView = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(activity).setPreferenceName("color6")
                    .setPositiveButton("Применить", new com.skydoves.colorpickerview.listeners.ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(com.skydoves.colorpickerview.ColorEnvelope envelope, boolean fromUser) {
                            // ColorEnvelope.getArgb returns four components in the order alpha,
                            // red, green, blue, which is the order passed on below.
                            int[] c = envelope.getArgb();

                            // Index 6 is the radar element, matching refreshColors.
                            activity.setNativeHudElementColor(6, c[0], c[1], c[2], c[3]);

                            // Repainting reads every colour back from the activity, so the radar
                            // swatch shows the value as the activity stores it.
                            refreshColors();
                        }
                    })
                    .setNegativeButton("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Closing only dismisses the dialog; no colour is sent and the
                            // swatches stay unchanged.
                            dialogInterface.dismiss();
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(2);
            // The cast requires the view from getColorPickerView() to carry FrameLayout.LayoutParams; any other
            // params type throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.getColorPickerView().getLayoutParams();
            // The compound assignment casts the float product back to int, truncating: a height of
            // 601 becomes 150.
            params.height *= 0.25f;
            params.width *= 0.25f;
            // LayoutParams margins are in pixels, so this is 10 px regardless of screen density.
            params.topMargin = 10;
            params.bottomMargin = 0;
            // The edited params are assigned back so the view requests a new layout with the
            // smaller size.
            colorPickerView.getColorPickerView().setLayoutParams(params);

            // show() builds the dialog from the builder and displays it; the colour callback runs
            // only when the positive button is pressed.
            colorPickerView.show();
        });

        ammoButton.setOnClickListener(x ->
        {
            // Ammo uses preference key "color9" to match HUD index 9.
            com.skydoves.colorpickerview.ColorPickerDialog.Builder colorPickerView = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(activity).setPreferenceName("color9")
                    .setPositiveButton("Применить", new com.skydoves.colorpickerview.listeners.ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(com.skydoves.colorpickerview.ColorEnvelope envelope, boolean fromUser) {
                            int[] c = envelope.getArgb();

                            // Index 9 must match the ammo entry read in refreshColors.
                            activity.setNativeHudElementColor(9, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .setNegativeButton("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(2);
            // The picker view is shrunk to a quarter of its width and height, the same as in the
            // other handlers.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.getColorPickerView().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.getColorPickerView().setLayoutParams(params);

            colorPickerView.show();
        });

        hpButton.setOnClickListener(x ->
        {
            // The hp picker uses key "color0" and writes index 0.
            com.skydoves.colorpickerview.ColorPickerDialog.Builder colorPickerView = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(activity).setPreferenceName("color0")
                    .setPositiveButton("Применить", new com.skydoves.colorpickerview.listeners.ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(com.skydoves.colorpickerview.ColorEnvelope envelope, boolean fromUser) {
                            int[] c = envelope.getArgb();

                            // After this write, refreshColors repaints all eight buttons, not only
                            // hp.
                            activity.setNativeHudElementColor(0, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .setNegativeButton("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(2);
            // Quarter size again: a width of 800 px becomes 200 px.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.getColorPickerView().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.getColorPickerView().setLayoutParams(params);

            colorPickerView.show();
        });

        armourButton.setOnClickListener(x ->
        {
            // The armour picker pairs key "color1" with index 1.
            com.skydoves.colorpickerview.ColorPickerDialog.Builder colorPickerView = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(activity).setPreferenceName("color1")
                    .setPositiveButton("Применить", new com.skydoves.colorpickerview.listeners.ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(com.skydoves.colorpickerview.ColorEnvelope envelope, boolean fromUser) {
                            int[] c = envelope.getArgb();

                            // Alpha, red, green and blue come from the envelope in that order, as
                            // in the other handlers.
                            activity.setNativeHudElementColor(1, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .setNegativeButton("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(2);
            // The same resize steps run here before show(), since the dialog is laid out only once
            // it is displayed.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.getColorPickerView().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.getColorPickerView().setLayoutParams(params);

            colorPickerView.show();
        });

        moneyButton.setOnClickListener(x ->
        {
            // The money picker pairs key "color2" with index 2.
            com.skydoves.colorpickerview.ColorPickerDialog.Builder colorPickerView = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(activity).setPreferenceName("color2")
                    .setPositiveButton("Применить", new com.skydoves.colorpickerview.listeners.ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(com.skydoves.colorpickerview.ColorEnvelope envelope, boolean fromUser) {
                            int[] c = envelope.getArgb();

                            // Index 2 matches moneyButton in refreshColors.
                            activity.setNativeHudElementColor(2, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .setNegativeButton("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(2);
            // The picker view keeps the LayoutParams type it was created with, and only its size
            // and margins change.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.getColorPickerView().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.getColorPickerView().setLayoutParams(params);

            colorPickerView.show();
        });

        wantedButton.setOnClickListener(x ->
        {
            // The wanted picker pairs key "color3" with index 3.
            com.skydoves.colorpickerview.ColorPickerDialog.Builder colorPickerView = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(activity).setPreferenceName("color3")
                    .setPositiveButton("Применить", new com.skydoves.colorpickerview.listeners.ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(com.skydoves.colorpickerview.ColorEnvelope envelope, boolean fromUser) {
                            int[] c = envelope.getArgb();

                            // Index 3 matches wantedButton in refreshColors.
                            activity.setNativeHudElementColor(3, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .setNegativeButton("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(2);
            // Truncation again: an odd height such as 301 px becomes 75 px.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.getColorPickerView().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.getColorPickerView().setLayoutParams(params);

            colorPickerView.show();
        });

        hpTextButton.setOnClickListener(x ->
        {
            // The hp text picker pairs key "color4" with index 4.
            com.skydoves.colorpickerview.ColorPickerDialog.Builder colorPickerView = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(activity).setPreferenceName("color4")
                    .setPositiveButton("Применить", new com.skydoves.colorpickerview.listeners.ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(com.skydoves.colorpickerview.ColorEnvelope envelope, boolean fromUser) {
                            int[] c = envelope.getArgb();

                            // Index 4 matches hpTextButton in refreshColors.
                            activity.setNativeHudElementColor(4, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .setNegativeButton("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(2);

            // The same quarter-size resize as the other handlers.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.getColorPickerView().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.getColorPickerView().setLayoutParams(params);

            colorPickerView.show();
        });

        armourTextButton.setOnClickListener(x ->
        {
            // The armour text picker pairs key "color5" with index 5, and its builder sets bottom
            // space 0 where the other handlers set 2.
            com.skydoves.colorpickerview.ColorPickerDialog.Builder colorPickerView = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(activity).setPreferenceName("color5")
                    .setPositiveButton("Применить", new com.skydoves.colorpickerview.listeners.ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(com.skydoves.colorpickerview.ColorEnvelope envelope, boolean fromUser) {
                            int[] c = envelope.getArgb();

                            // Index 5 matches armourTextButton in refreshColors.
                            activity.setNativeHudElementColor(5, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .setNegativeButton("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(0);
            // Resizing follows the same steps: quarter size, a 10 px top margin and no bottom
            // margin.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.getColorPickerView().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.getColorPickerView().setLayoutParams(params);

            // This dialog is shown the same way as the others, and the swatches are repainted only
            // after a colour is applied.
            colorPickerView.show();
        });

        // The root is returned already painted and with all eight click handlers attached.
        return root;
    }
}
