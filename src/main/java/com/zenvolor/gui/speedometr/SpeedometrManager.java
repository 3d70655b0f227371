/*
 * Draws a vehicle speedometer centered at the bottom of the activity's back UI layout, with a
 * circular speed progress bar, eleven speed labels, speed, fuel, health and mileage texts, and
 * light, engine and key icons. show destroys any attached view before calling refresh, and hide
 * sets the container GONE, dismissing only when asked. update takes the current readings and skips
 * the progress bar and icons when their value is unchanged. Tapping the speed area reports through
 * the native onSpeedometrClicked.
 */
package com.zenvolor.gui.speedometr;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;

import ru.bravovex.crimemobile.R;

public class SpeedometrManager extends FadingOverlay {
    private FrameLayout fuelLayout;
    private FrameLayout hpLayout;

    private CircularProgressBar speedProgress;
    private TextView speedText;
    private TextView fuelText;
    private TextView mileageText;
    private TextView hpText;

    /**
     * One label per entry of speedSteps, filled from ids speed_0 through speed_10 in onCreateView.
     */
    private final TextView[] speedLabels = new TextView[11];

    private ImageView keyIcon;
    private ImageView lightIcon;
    private ImageView engineIcon;
    /**
     * These hold the last icon states applied. They start at 0, so an update passing 0 for an icon
     * leaves the layout's default image untouched.
     */
    private int keyState;
    private int lightState;
    private int engineState;

    private final int[] speedSteps = new int[] { 0, 20, 40, 60, 80, 100, 120, 140, 160, 180, 200 };
    /**
     * Indexed by the distance between the current speed and a label's step, for distances 0
     * through 19; see update.
     */
    private final double[] fadeTable = new double[] { 0.7, 0.7, 0.6, 0.6, 0.5, 0.5, 0.5, 0.5, 0.4, 0.4, 0.4, 0.3, 0.3, 0.3, 0.2, 0.2, 0.2, 0.1, 0.1, 0.1 };

    public SpeedometrManager(NvEventQueueActivity activity) {
        super(activity);
    }

    @Override
    public void onCreateView() {
        if(!isAttached()) {
            final LayoutInflater layoutInflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            container = (ViewGroup) layoutInflater.inflate(R.layout.speedometr, null);

            NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
            // Unlike the full-screen menus, the speedometer goes on the back UI layout, with
            // wrap-content width, a fixed _88sdp height and bottom, horizontally centered gravity.
            activity.getBackUILayout().addView(container, -1, -1);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)container.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = activity.getResources().getDimensionPixelSize(R.dimen._88sdp);
            params.gravity = Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL;
            container.setLayoutParams(params);
            container.setZ(LayoutSizes.strokeWidth);

            final View parentView = container;

            fuelLayout = parentView.findViewById(R.id.fuel_layout);

            final FrameLayout speedLayout = parentView.findViewById(R.id.speed_layout);
            speedProgress = parentView.findViewById(R.id.speed_progress);

            final Resources resources = activity.getResources();

            for(int i = 0; i < 11; i++) {
                // Ids are looked up by name at runtime, so the layout must define speed_0 through
                // speed_10 or the matching slot stays null.
                speedLabels[i] = parentView.findViewById(resources.getIdentifier("speed_" + i, "id", activity.getPackageName()));
            }

            speedText = parentView.findViewById(R.id.speed_text);
            fuelText = parentView.findViewById(R.id.fuel_text);
            mileageText = parentView.findViewById(R.id.mileage);

            lightIcon = parentView.findViewById(R.id.in_light);
            engineIcon = parentView.findViewById(R.id.in_engine);
            keyIcon = parentView.findViewById(R.id.in_key);

            hpLayout = parentView.findViewById(R.id.hp_layout);
            hpText = parentView.findViewById(R.id.hp_text);

            speedLayout.setOnTouchListener(new PressScaleTouchListener(activity, speedLayout));
            speedLayout.setOnClickListener(v -> onSpeedometrClicked());

            // Starts GONE; show makes it visible.
            container.setVisibility(View.GONE);
        }
    }

    public native void onSpeedometrClicked();

    @Override
    public void destroyView() {
        if(isAttached()) {
            super.destroyView();
        }
    }

    /**
     * When attached, the container is always hidden; only execute set to true also dismisses the
     * overlay.
     */
    public void hide(final boolean execute) {
        if(isAttached()) {
            container.setVisibility(View.GONE);
            if(execute) {
                super.dismiss();
            }
        }
    }

    public void show() {
        if(isAttached()) {
            destroyView();
        }
        super.refresh();

        if(isAttached()) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void update(int speed, int fuel, int hp, int mileage, boolean isBelt, int light, int engine, int isKeyPlugin) {
        if(isAttached()) {
            final TextView speedText = this.speedText;
            if(speedText.getText() != String.valueOf(speed))
                speedText.setText(speed + "");

            final TextView hpText = this.hpText;
            if(hpText.getText() != String.valueOf(hp))
                hpText.setText(hp + "");

            final TextView fuelText = this.fuelText;
            if(fuelText.getText() != String.valueOf(fuel))
                fuelText.setText(fuel + "");

            // The clamp comes after the texts are set, so the speed text shows the raw value while
            // the progress bar and labels stop at 200.
            if(speed > 200) speed = 200;

            final CircularProgressBar speedProgress = this.speedProgress;
            if(speedProgress.getProgress() != speed) {
                speedProgress.setProgress(speed);

                // Labels closer to the current speed are drawn more opaque
                for(int i = 0; i < 11; i++) {
                    final int currentStep = speedSteps[i];
                    final double alpha;
                    // Both branches take the absolute distance to the step. Within 20 the alpha is
                    // about 0.3 plus fadeTable[diff], and otherwise it is about 0.3. For speed 85,
                    // step 80 has diff 5 and gets 0.3 + 0.5 = 0.8, step 100 has diff 15 and gets
                    // 0.3 + 0.2 = 0.5, and step 60 has diff 25 and gets 0.3.
                    if(speed < currentStep) {
                        int diff = currentStep - speed;
                        alpha = 0.30000001192092896d + (diff < 20 ? fadeTable[diff] : 0d);
                        speedLabels[i].setAlpha((float)alpha);
                    } else {
                        int diff = speed - currentStep;
                        alpha = 0.30000001192092896d + (diff < 20 ? fadeTable[diff] : 0d);
                        speedLabels[i].setAlpha((float)alpha);
                    }
                }
            }

            if(lightState != light) {
                lightState = light;
                // Only 1 selects the active drawable; any other value shows the inactive one, and
                // the same holds for engine and key.
                lightIcon.setImageResource(light == 1 ? R.drawable.ic_speed_in_light_active : R.drawable.ic_speed_in_light);
            }
            if(engineState != engine) {
                engineState = engine;
                engineIcon.setImageResource(engine == 1 ? R.drawable.ic_speed_in_engine_active : R.drawable.ic_speed_in_engine);
            }
            if(keyState != isKeyPlugin) {
                keyState = isKeyPlugin;
                keyIcon.setImageResource(isKeyPlugin == 1 ? R.drawable.ic_speed_in_key_active : R.drawable.ic_speed_in_key);
            }

            // Mileage is zero-padded to six digits
            final TextView mileageText = this.mileageText;
            // For example, 42 becomes 000042 and 1234 becomes 001234; values from 100000 up are
            // shown as they are.
            if(String.valueOf(mileage) != mileageText.getText())
                if(mileage < 10) {
                    mileageText.setText(new StringBuilder().append("00000").append(mileage).toString());
                } else if (mileage > 9 && mileage < 100) {
                    mileageText.setText(new StringBuilder().append("0000").append(mileage).toString());
                } else if (mileage > 99 && mileage < 1000) {
                    mileageText.setText(new StringBuilder().append("000").append(mileage).toString());
                } else if (mileage > 999 && mileage < 10000) {
                    mileageText.setText(new StringBuilder().append("00").append(mileage).toString());
                } else if(mileage > 9999 && mileage < 100000) {
                    mileageText.setText(new StringBuilder().append("0").append(mileage).toString());
                } else {
                    mileageText.setText(String.valueOf(mileage));
                }
        }
    }
}
