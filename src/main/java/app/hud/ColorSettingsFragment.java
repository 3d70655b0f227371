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
 * Settings page with one swatch button per HUD colour slot; slots 0 to 6 and 9 are editable here,
 * and each button passes its own slot index to the activity.
 */
public class ColorSettingsFragment extends Fragment implements ColorRefreshable {
    private AppCompatButton hpButton;
    private AppCompatButton armourButton;
    private AppCompatButton moneyButton;
    private AppCompatButton wantedButton;
    private AppCompatButton hpTextButton;
    private AppCompatButton armourTextButton;
    private AppCompatButton radarButton;
    private AppCompatButton ammoButton;

    public static ColorSettingsFragment newInstance(String title){
        return new ColorSettingsFragment();
    }

    /**
     * Stays null until onCreateView runs, so calling refreshColors before then throws
     * NullPointerException.
     */
    private NvEventQueueActivity activity = null;

    /**
     * Needs every button field bound as well. Each colour string must be a form Color.parseColor
     * accepts, such as "#FF0000" or "#80FF0000"; anything else throws IllegalArgumentException and
     * leaves the later buttons unpainted.
     */
    @Override
    public void refreshColors(){
        String hpColor = activity.getHudElementColor(0);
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

        String ammoColor = activity.getHudElementColor(9);
        ammoButton.setBackgroundColor(Color.parseColor(ammoColor));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs k() to return an NvEventQueueActivity; any other type throws
        // ClassCastException here.
        activity = (NvEventQueueActivity) k();
        View root = inflater.inflate(R.layout.dialog_settings_color, container, false);

        hpButton = root.findViewById(R.id.button_color_hp);
        armourButton = root.findViewById(R.id.button_color_armour);
        moneyButton = root.findViewById(R.id.button_color_money);
        wantedButton = root.findViewById(R.id.button_color_wanted);
        hpTextButton = root.findViewById(R.id.button_color_hp_text);
        armourTextButton = root.findViewById(R.id.button_color_armour_text);
        radarButton = root.findViewById(R.id.button_color_radar);
        ammoButton = root.findViewById(R.id.button_color_ammos);

        // Runs only after all eight buttons are bound, because refreshColors dereferences each
        // one.
        refreshColors();

        // Every button listener below follows this pattern; only the "colorN" tag and the slot
        // index differ, and the two must name the same slot.
        radarButton.setOnClickListener(x ->
        {
            com.skydoves.colorpickerview.a_2 colorPickerView = new com.skydoves.colorpickerview.a_2(activity).D("color6")
                    .C("Применить", new listeners.ColorPickListener() {
                        @Override
                        public void onColorPicked(colors.PickedColor envelope, boolean fromUser) {
                            // At least four channel entries are required, otherwise the indexing
                            // below throws ArrayIndexOutOfBoundsException.
                            int[] c = envelope.getChannels();

                            // Channels are passed in array order, c[0] to c[3]; slot 6 must match
                            // the "color6" tag above.
                            activity.setNativeHudElementColor(6, c[0], c[1], c[2], c[3]);

                            // Swatches are repainted from what getHudElementColor returns
                            // afterwards, not from the picked value, and all eight are re-read,
                            // not just this one.
                            refreshColors();
                        }
                    })
                    .h("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .o(true)
                    .p(true)
                    .u(2);
            // The cast requires the view from q() to carry FrameLayout.LayoutParams; any other
            // params type throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.q().getLayoutParams();
            // Compound assignment truncates back to int: 801 becomes 200 (200.25 rounded down).
            // Meant for fixed pixel sizes; MATCH_PARENT (-1) and WRAP_CONTENT (-2) both truncate
            // to 0.
            params.height *= 0.25f;
            params.width *= 0.25f;
            // Margins are raw pixels, so 10 is not scaled by screen density.
            params.topMargin = 10;
            params.bottomMargin = 0;
            // Writing the params back through setLayoutParams is what makes the view lay out again
            // at the new size; editing the object alone does not.
            colorPickerView.q().setLayoutParams(params);

            colorPickerView.n();
        });

        // Same picker as the radar button, for slot 9 under tag "color9".
        ammoButton.setOnClickListener(x ->
        {
            com.skydoves.colorpickerview.a_2 colorPickerView = new com.skydoves.colorpickerview.a_2(activity).D("color9")
                    .C("Применить", new listeners.ColorPickListener() {
                        @Override
                        public void onColorPicked(colors.PickedColor envelope, boolean fromUser) {
                            int[] c = envelope.getChannels();

                            activity.setNativeHudElementColor(9, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .h("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .o(true)
                    .p(true)
                    .u(2);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.q().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.q().setLayoutParams(params);

            colorPickerView.n();
        });

        // Same picker for slot 0 under tag "color0".
        hpButton.setOnClickListener(x ->
        {
            com.skydoves.colorpickerview.a_2 colorPickerView = new com.skydoves.colorpickerview.a_2(activity).D("color0")
                    .C("Применить", new listeners.ColorPickListener() {
                        @Override
                        public void onColorPicked(colors.PickedColor envelope, boolean fromUser) {
                            int[] c = envelope.getChannels();

                            activity.setNativeHudElementColor(0, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .h("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .o(true)
                    .p(true)
                    .u(2);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.q().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.q().setLayoutParams(params);

            colorPickerView.n();
        });

        // Same picker for slot 1 under tag "color1".
        armourButton.setOnClickListener(x ->
        {
            com.skydoves.colorpickerview.a_2 colorPickerView = new com.skydoves.colorpickerview.a_2(activity).D("color1")
                    .C("Применить", new listeners.ColorPickListener() {
                        @Override
                        public void onColorPicked(colors.PickedColor envelope, boolean fromUser) {
                            int[] c = envelope.getChannels();

                            activity.setNativeHudElementColor(1, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .h("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .o(true)
                    .p(true)
                    .u(2);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.q().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.q().setLayoutParams(params);

            colorPickerView.n();
        });

        // Same picker for slot 2 under tag "color2".
        moneyButton.setOnClickListener(x ->
        {
            com.skydoves.colorpickerview.a_2 colorPickerView = new com.skydoves.colorpickerview.a_2(activity).D("color2")
                    .C("Применить", new listeners.ColorPickListener() {
                        @Override
                        public void onColorPicked(colors.PickedColor envelope, boolean fromUser) {
                            int[] c = envelope.getChannels();

                            activity.setNativeHudElementColor(2, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .h("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .o(true)
                    .p(true)
                    .u(2);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.q().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.q().setLayoutParams(params);

            colorPickerView.n();
        });

        // Same picker for slot 3 under tag "color3".
        wantedButton.setOnClickListener(x ->
        {
            com.skydoves.colorpickerview.a_2 colorPickerView = new com.skydoves.colorpickerview.a_2(activity).D("color3")
                    .C("Применить", new listeners.ColorPickListener() {
                        @Override
                        public void onColorPicked(colors.PickedColor envelope, boolean fromUser) {
                            int[] c = envelope.getChannels();

                            activity.setNativeHudElementColor(3, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .h("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .o(true)
                    .p(true)
                    .u(2);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.q().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.q().setLayoutParams(params);

            colorPickerView.n();
        });

        // Same picker for slot 4 under tag "color4".
        hpTextButton.setOnClickListener(x ->
        {
            com.skydoves.colorpickerview.a_2 colorPickerView = new com.skydoves.colorpickerview.a_2(activity).D("color4")
                    .C("Применить", new listeners.ColorPickListener() {
                        @Override
                        public void onColorPicked(colors.PickedColor envelope, boolean fromUser) {
                            int[] c = envelope.getChannels();

                            activity.setNativeHudElementColor(4, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .h("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .o(true)
                    .p(true)
                    .u(2);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.q().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.q().setLayoutParams(params);

            colorPickerView.n();
        });

        // Same picker for slot 5 under tag "color5".
        armourTextButton.setOnClickListener(x ->
        {
            com.skydoves.colorpickerview.a_2 colorPickerView = new com.skydoves.colorpickerview.a_2(activity).D("color5")
                    .C("Применить", new listeners.ColorPickListener() {
                        @Override
                        public void onColorPicked(colors.PickedColor envelope, boolean fromUser) {
                            int[] c = envelope.getChannels();

                            activity.setNativeHudElementColor(5, c[0], c[1], c[2], c[3]);

                            refreshColors();
                        }
                    })
                    .h("Закрыть", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .o(true)
                    .p(true)
                    .u(0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorPickerView.q().getLayoutParams();
            params.height *= 0.25f;
            params.width *= 0.25f;
            params.topMargin = 10;
            params.bottomMargin = 0;
            colorPickerView.q().setLayoutParams(params);

            colorPickerView.n();
        });

        return root;
    }
}
