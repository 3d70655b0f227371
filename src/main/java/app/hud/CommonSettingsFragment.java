/*
 * Builds the general settings page, where each switch mirrors one native game setting and two
 * position bars plus two scale bars adjust HUD element 14. onCreateView inflates the layout and
 * takes the hosting NvEventQueueActivity. It then reads the current native values into the
 * controls through refreshFromNative, and only after that attaches listeners, so the first fill
 * writes nothing back. Later, each switch toggle calls its matching native setter, and any bar
 * movement resends both the position and the scale of element 14, with a save requested when the
 * user lets go of a bar. The activity and rootView fields are shared by every method and stay null
 * until onCreateView runs.
 */
package app.hud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import app.ui.DialogFactory;
import ru.bravovex.crimemobile.R;

public class CommonSettingsFragment extends Fragment implements ColorRefreshable {
    /**
     * Set in onCreateView from getActivity(). Every native read and write goes through it, so
     * refreshFromNative or applyHudElementValues can only run after the view has been created.
     */
    private NvEventQueueActivity activity = null;
    private View rootView = null;
    private SwitchCompat hudSwitch;
    private SwitchCompat keyboardSwitch;
    private SwitchCompat newKeyboardSwitch;
    private SwitchCompat cutoutSwitch;
    private SwitchCompat fpsCounterSwitch;
    private SwitchCompat outfitWeaponsSwitch;
    private SwitchCompat infoBarSwitch;
    private SwitchCompat radarRectSwitch;
    private SwitchCompat pcMoneySwitch;
    private SwitchCompat skyboxSwitch;
    private SwitchCompat label3dSwitch;
    private SwitchCompat timestampSwitch;
    private SwitchCompat alphaChatSwitch;
    private SwitchCompat newChatSwitch;
    private ViewGroup hudGroup = null;

    public static CommonSettingsFragment newInstance(String title) {
        return new CommonSettingsFragment();
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Gate for onProgressChanged: while true, progress changes are pushed to native.
     * refreshFromNative lowers it to false while it sets bar progress, so its own setProgress
     * calls are not echoed back, then raises it again.
     */
    private boolean suppressCallbacks = true;
    /**
     * Creates one listener, shared by all four bars of element 14, and attaches it to whichever of
     * those bars exist in the layout. It needs rootView and activity to be set first.
     */
    private void bindSeekBarListeners() {
        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (suppressCallbacks) {
                    applyHudElementValues();
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving waits until the finger lifts, so a drag makes many native updates but
                // only one save.
                activity.onSettingsWindowSave();
            }
        };
        // 14 is the HUD element index: it is appended to the view id names (hud_element_pos_x_14
        // and so on) and passed as the element argument to the native getters and setters.
        int i = 14;
        {
            // Binding pos X-Y
            String key_pos_x = "hud_element_pos_x_" + i;
            String key_pos_y = "hud_element_pos_y_" + i;
            // Ids are resolved by name at run time; when the layout has no such view, findViewById
            // yields null and the null checks skip that bar.
            int id_pos_x = activity.getResources().getIdentifier(key_pos_x, "id", activity.getPackageName());
            int id_pos_y = activity.getResources().getIdentifier(key_pos_y, "id", activity.getPackageName());
            SeekBar pos_x = rootView.findViewById(id_pos_x);
            SeekBar pos_y = rootView.findViewById(id_pos_y);
            if(pos_x != null) pos_x.setOnSeekBarChangeListener(seekBarListener);
            if(pos_y != null) pos_y.setOnSeekBarChangeListener(seekBarListener);
        }
        {
            // Binding scale X-Y
            String key_scale_x = "hud_element_scale_x_" + i;
            String key_scale_y = "hud_element_scale_y_" + i;
            int id_scale_x = activity.getResources().getIdentifier(key_scale_x, "id", activity.getPackageName());
            int id_scale_y = activity.getResources().getIdentifier(key_scale_y, "id", activity.getPackageName());
            SeekBar scale_x = rootView.findViewById(id_scale_x);
            SeekBar scale_y = rootView.findViewById(id_scale_y);
            if(scale_x != null) scale_x.setOnSeekBarChangeListener(seekBarListener);
            if(scale_y != null) scale_y.setOnSeekBarChangeListener(seekBarListener);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writing null under this key both before and after super replaces whatever the super call
        // stored there, so nested fragment state is not carried into a recreated instance.
        outState.putSerializable("android:support:fragments", null);
        super.onSaveInstanceState(outState);
        outState.putSerializable("android:support:fragments", null);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Passing null stops the framework from restoring saved view state; the controls are
        // filled from native values in onCreateView instead.
        super.onViewStateRestored(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved bundle is ignored, so a recreated fragment starts as if it were new.
        super.onCreate(null);
    }

    /**
     * Reads the current progress of the four bars and sends the position, then the scale, of
     * element 14. A missing bar is sent as -1: if only hud_element_pos_x_14 exists, at progress
     * 30, the call is setNativeHudElementPosition(14, 30, -1).
     */
    public void applyHudElementValues() {
        int i = 14;
        {
            // Binding pos X-Y
            String key_pos_x = "hud_element_pos_x_" + i;
            String key_pos_y = "hud_element_pos_y_" + i;
            int id_pos_x = activity.getResources().getIdentifier(key_pos_x, "id", activity.getPackageName());
            int id_pos_y = activity.getResources().getIdentifier(key_pos_y, "id", activity.getPackageName());
            SeekBar pos_x = rootView.findViewById(id_pos_x);
            SeekBar pos_y = rootView.findViewById(id_pos_y);
            int pos_x_val = -1;
            int pos_y_val = -1;
            if(pos_x != null) {
                pos_x_val = pos_x.getProgress();
            }
            if(pos_y != null) {
                pos_y_val = pos_y.getProgress();
            }
            activity.setNativeHudElementPosition(i, pos_x_val, pos_y_val);
        }
        {
            // Binding scale X-Y
            String key_scale_x = "hud_element_scale_x_" + i;
            String key_scale_y = "hud_element_scale_y_" + i;
            int id_scale_x = activity.getResources().getIdentifier(key_scale_x, "id", activity.getPackageName());
            int id_scale_y = activity.getResources().getIdentifier(key_scale_y, "id", activity.getPackageName());
            SeekBar scale_x = rootView.findViewById(id_scale_x);
            SeekBar scale_y = rootView.findViewById(id_scale_y);
            int scale_x_val = -1;
            int scale_y_val = -1;
            if(scale_x != null) {
                scale_x_val = scale_x.getProgress();
            }
            if(scale_y != null) {
                scale_y_val = scale_y.getProgress();
            }
            activity.setNativeHudElementScale(i, scale_x_val, scale_y_val);
        }
    }

    /**
     * Pulls every native setting into the switches and the stored position and scale of element 14
     * into the bars. The switch listeners are not yet attached when onCreateView calls this, so
     * these setChecked calls do not write back at that point.
     */
    @Override
    public void refreshFromNative()
    {
        keyboardSwitch.setChecked(activity.getNativeKeyboardSettings());
        cutoutSwitch.setChecked(activity.getNativeCutoutSettings());
        fpsCounterSwitch.setChecked(activity.getNativeFpsCounterSettings());
        infoBarSwitch.setChecked(activity.getNativeHpArmourText());
        outfitWeaponsSwitch.setChecked(activity.getNativeOutfitGunsSettings());
        pcMoneySwitch.setChecked(activity.getNativePcMoney());
        radarRectSwitch.setChecked(activity.getNativeRadarrect());
        skyboxSwitch.setChecked(activity.getNativeSkyBox());
        label3dSwitch.setChecked(activity.getNative3DLabel());
        timestampSwitch.setChecked(activity.getNativeTimeStamp());
        alphaChatSwitch.setChecked(activity.getNativeAlphaChat());
        hudSwitch.setChecked(activity.getNativeHud());
        newChatSwitch.setChecked(activity.getNativeNewChat());

        // Lowered so that the setProgress calls below do not trigger applyHudElementValues midway,
        // which would send a half-updated pair to native.
        suppressCallbacks = false;
        int i = 14;
        {
            // Binding pos X-Y
            String key_pos_x = "hud_element_pos_x_" + i;
            String key_pos_y = "hud_element_pos_y_" + i;
            int id_pos_x = activity.getResources().getIdentifier(key_pos_x, "id", activity.getPackageName());
            int id_pos_y = activity.getResources().getIdentifier(key_pos_y, "id", activity.getPackageName());
            SeekBar pos_x = rootView.findViewById(id_pos_x);
            SeekBar pos_y = rootView.findViewById(id_pos_y);
            int[] pos_xy = activity.getNativeHudElementPosition(i);
            // A native -1 is shown as progress 1: a stored position of {-1, 40} sets the bars to 1
            // and 40.
            if(pos_xy[0] == -1) pos_xy[0] = 1;
            if(pos_xy[1] == -1) pos_xy[1] = 1;
            if(pos_x != null) {
                pos_x.setProgress(pos_xy[0]);
            }
            if(pos_y != null) {
                pos_y.setProgress(pos_xy[1]);
            }
        }
        {
            // Binding scale X-Y
            String key_scale_x = "hud_element_scale_x_" + i;
            String key_scale_y = "hud_element_scale_y_" + i;
            int id_scale_x = activity.getResources().getIdentifier(key_scale_x, "id", activity.getPackageName());
            int id_scale_y = activity.getResources().getIdentifier(key_scale_y, "id", activity.getPackageName());
            SeekBar scale_x = rootView.findViewById(id_scale_x);
            SeekBar scale_y = rootView.findViewById(id_scale_y);
            int[] scale_xy = activity.getNativeHudElementScale(i);
            if(scale_xy[0] == -1) scale_xy[0] = 1;
            if(scale_xy[1] == -1) scale_xy[1] = 1;
            if(scale_x != null && scale_xy[0] != -1) {
                scale_x.setProgress(scale_xy[0]);
            }
            if(scale_y != null && scale_xy[1] != -1) {
                scale_y.setProgress(scale_xy[1]);
            }
        }
        suppressCallbacks = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_settings_common, container, false);
        // Whatever getActivity() returns must be an NvEventQueueActivity, or this cast throws
        // ClassCastException.
        activity = (NvEventQueueActivity) getActivity();

        // newKeyboardSwitch is looked up here but is not set by refreshFromNative, so it starts in
        // the layout's default state.
        keyboardSwitch = rootView.findViewById(R.id.switch_android_keyboard);
        newKeyboardSwitch = rootView.findViewById(R.id.switch_new_keyboard);
        cutoutSwitch = rootView.findViewById(R.id.switch_cutout);
        fpsCounterSwitch = rootView.findViewById(R.id.switch_fps_counter);
        infoBarSwitch = rootView.findViewById(R.id.switch_info_bar);
        outfitWeaponsSwitch = rootView.findViewById(R.id.switch_outfit_weapons);
        radarRectSwitch = rootView.findViewById(R.id.switch_radar_rect);
        pcMoneySwitch = rootView.findViewById(R.id.switch_pc_money);
        skyboxSwitch = rootView.findViewById(R.id.switch_skybox);
        label3dSwitch = rootView.findViewById(R.id.switch_3dlabel);
        timestampSwitch = rootView.findViewById(R.id.switch_timestamp);
        alphaChatSwitch = rootView.findViewById(R.id.switch_alphachat);
        hudSwitch = rootView.findViewById(R.id.switch_hud);
        newChatSwitch = rootView.findViewById(R.id.switch_newchat);

        // Values are loaded before any listener is attached, so the initial fill calls no native
        // setter and triggers no save.
        refreshFromNative();
        bindSeekBarListeners();

        cutoutSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            activity.setNativeCutoutSettings(isChecked);
            // The cutout setting is stored right away, but as the message tells the user, it only
            // takes effect after re-entering the game.
            DialogFactory.info(getActivity(), "Для применения безграничности экрана необходимо перезайти в игру", Toast.LENGTH_LONG).show();
        });
        skyboxSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.setNativeSkyBox(isChecked));
        keyboardSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Maps the switch to the native keyboard setting: checked sends 2, unchecked sends 1.
            int state = (isChecked ? 2 : 1);
            activity.setNativeKeyboardSettings(state);
        });
        // This switch writes the same native keyboard setting, with 1 for checked and 0 for
        // unchecked, so whichever of the two switches changed last decides the stored value.
        newKeyboardSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.setNativeKeyboardSettings(isChecked ? 1 : 0));
        radarRectSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.setNativeRadarrect(isChecked));
        pcMoneySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.setNativePcMoney(isChecked));
        outfitWeaponsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.setNativeOutfitGunsSettings(isChecked));
        infoBarSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.setNativeHpArmourText(isChecked));
        fpsCounterSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.setNativeFpsCounterSettings(isChecked));

        skyboxSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.setNativeSkyBox(isChecked));
        label3dSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.setNative3DLabel(isChecked));
        timestampSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.setNativeTimeStamp(isChecked));
        alphaChatSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.setNativeAlphaChat(isChecked));
        hudSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.setNativeHud(isChecked));
        newChatSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            activity.setNativeNewChat(isChecked);
            // Turning the new chat on also sets the keyboard setting to 2 (android keyboard) and
            // checks the keyboard switch. Turning it off leaves the keyboard setting untouched.
            if(isChecked)
            {
                activity.setNativeKeyboardSettings(2);
                // If the keyboard switch was unchecked, checking it here fires its own listener,
                // which sends 2 a second time.
                keyboardSwitch.setChecked(true);
                DialogFactory.info(getActivity(), "Включая чат android-клавиатура включается автоматически", Toast.LENGTH_LONG).show();
            }
        });
        return rootView;
    }
}
