/*
 * Builds the HUD position page for elements 10 and 11, each with a pair of position bars and a
 * pair of scale bars that are found by composed id names, filled from native values and sent back
 * to native as they move. onCreateView inflates the layout, loads the bars through
 * refreshFromNative, and only then attaches one shared listener. While a bar is being dragged,
 * every view under hudGroup except that bar is made invisible and group backgrounds are cleared,
 * so the user can see the HUD change underneath. On release the previous look is restored and a
 * save is requested. The caller supplies hudGroup through setHudGroup.
 */
package app.hud;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.HashMap;

import ru.bravovex.crimemobile.R;

public class HudPositionFragment extends Fragment implements ColorRefreshable {
    private NvEventQueueActivity activity = null;
    private View rootView = null;
    /**
     * The background of every ViewGroup cleared by dimOtherViews, keyed by that group, so
     * restoreViews can put each one back; the map is rebuilt at each drag start.
     */
    private HashMap<ViewGroup, Drawable> savedBackgrounds;

    public static HudPositionFragment newInstance(String title) {
        return new HudPositionFragment();
    }

    // Hides all views except `except` and clears the backgrounds of the groups, remembering them
    private void dimOtherViews(ViewGroup root, View except, boolean isRoot) {
        // Only the top call starts a fresh map and clears the root's own background; the recursive
        // calls pass false and add to the same map.
        if(isRoot) {
            savedBackgrounds = new HashMap<>();
            savedBackgrounds.put(root, root.getBackground());
            root.setBackground(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        if(root == null) return;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Groups are recursed into and only lose their background, never their alpha, so a
            // dragged bar nested inside them stays visible.
            if (child instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup) child;
                dimOtherViews(childGroup, except, false);
                savedBackgrounds.put(childGroup, childGroup.getBackground());
                child.setBackground(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            } else {
                if(child == except) continue; // Keep the dragged seekbar visible
                // Alpha 0 hides the view but keeps its place in the layout, so nothing shifts
                // during the drag.
                child.setAlpha(0f);
            }
        }
    }

    /**
     * Undoes dimOtherViews: the top call restores every recorded background, then the recursion
     * sets each non-group view except the dragged bar back to alpha 1. It relies on
     * savedBackgrounds having been filled by a matching dimOtherViews call.
     */
    private void restoreViews(ViewGroup root, View except, boolean isRoot) {
        if(isRoot) {
            for(ViewGroup vg : savedBackgrounds.keySet()) {
                vg.setBackground(savedBackgrounds.get(vg));
            }
        }
        if(root == null) return;
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup childGroup = (ViewGroup) child;
                restoreViews(childGroup, except, false);
            } else {
                if(child == except) continue;
                child.setAlpha(1f);
            }
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * While true, bar movements push values to native; refreshFromNative holds it false while it
     * sets progress.
     */
    private boolean suppressCallbacks = true;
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
                // hudGroup must be set through setHudGroup before a drag starts, because the top
                // call reads that group's background.
                dimOtherViews(hudGroup, seekBar, true);
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                restoreViews(hudGroup, seekBar, true);
                // Saved once per drag, after the views are restored.
                activity.onSettingsWindowSave();
            }
        };
        // Element indices 10 and 11: each index is appended to the id names and passed to the
        // native calls.
        for(int i = 10; i < 12; ++i) {
            // Binding pos X-Y
            String key_pos_x = "hud_element_pos_x_" + i;
            String key_pos_y = "hud_element_pos_y_" + i;
            int id_pos_x = activity.getResources().getIdentifier(key_pos_x, "id", activity.getPackageName());
            int id_pos_y = activity.getResources().getIdentifier(key_pos_y, "id", activity.getPackageName());
            SeekBar pos_x = rootView.findViewById(id_pos_x);
            SeekBar pos_y = rootView.findViewById(id_pos_y);
            if(pos_x != null) pos_x.setOnSeekBarChangeListener(seekBarListener);
            if(pos_y != null) pos_y.setOnSeekBarChangeListener(seekBarListener);
        }
        for(int i = 10; i < 12; ++i) {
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
    /**
     * Sends the position, then the scale, of elements 10 and 11 from the current bar progress,
     * with -1 for any bar not in the layout. Element 11 with only a scale x bar, at 50, gives
     * setNativeHudElementScale(11, 50, -1).
     */
    public void applyHudElementValues() {
        for(int i = 10; i < 12; ++i) {
            // Binding pos X-Y
            String key_pos_x = "hud_element_pos_x_" + i;
            String key_pos_y = "hud_element_pos_y_" + i;
            int id_pos_x = activity.getResources().getIdentifier(key_pos_x, "id", activity.getPackageName());
            int id_pos_y = activity.getResources().getIdentifier(key_pos_y, "id", activity.getPackageName());
            SeekBar pos_x = rootView.findViewById(id_pos_x);
            SeekBar pos_y = rootView.findViewById(id_pos_y);
            int pos_x_val = -1;
            int pos_y_val = -1;
            if (pos_x != null) {
                pos_x_val = pos_x.getProgress();
            }
            if (pos_y != null) {
                pos_y_val = pos_y.getProgress();
            }
            activity.setNativeHudElementPosition(i, pos_x_val, pos_y_val);
        }
        for(int i = 10; i < 12; ++i) {
            // Binding scale X-Y
            String key_scale_x = "hud_element_scale_x_" + i;
            String key_scale_y = "hud_element_scale_y_" + i;
            int id_scale_x = activity.getResources().getIdentifier(key_scale_x, "id", activity.getPackageName());
            int id_scale_y = activity.getResources().getIdentifier(key_scale_y, "id", activity.getPackageName());
            SeekBar scale_x = rootView.findViewById(id_scale_x);
            SeekBar scale_y = rootView.findViewById(id_scale_y);
            int scale_x_val = -1;
            int scale_y_val = -1;
            if (scale_x != null) {
                scale_x_val = scale_x.getProgress();
            }
            if (scale_y != null) {
                scale_y_val = scale_y.getProgress();
            }
            activity.setNativeHudElementScale(i, scale_x_val, scale_y_val);
        }
    }

    private ViewGroup hudGroup = null;

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public HudPositionFragment setHudGroup(ViewGroup view) {
        hudGroup = view;
        return this;
    }

    @Override
    public void refreshFromNative()
    {
        // Lowered so the setProgress calls below do not resend a partly updated set of values
        // through applyHudElementValues.
        suppressCallbacks = false;
        // Binding pos X-Y
        for(int i = 10; i < 12; ++i) {
            String key_pos_x = "hud_element_pos_x_" + i;
            String key_pos_y = "hud_element_pos_y_" + i;
            int id_pos_x = activity.getResources().getIdentifier(key_pos_x, "id", activity.getPackageName());
            int id_pos_y = activity.getResources().getIdentifier(key_pos_y, "id", activity.getPackageName());
            SeekBar pos_x = rootView.findViewById(id_pos_x);
            SeekBar pos_y = rootView.findViewById(id_pos_y);
            int[] pos_xy = activity.getNativeHudElementPosition(i);
            // A native -1 is shown as progress 1.
            if(pos_xy[0] == -1) pos_xy[0] = 1;
            if(pos_xy[1] == -1) pos_xy[1] = 1;
            if (pos_x != null) {
                pos_x.setProgress(pos_xy[0]);
            }
            if (pos_y != null) {
                pos_y.setProgress(pos_xy[1]);
            }
        }
        // Binding scale X-Y
        for(int i = 10; i < 12; ++i) {
            String key_scale_x = "hud_element_scale_x_" + i;
            String key_scale_y = "hud_element_scale_y_" + i;
            int id_scale_x = activity.getResources().getIdentifier(key_scale_x, "id", activity.getPackageName());
            int id_scale_y = activity.getResources().getIdentifier(key_scale_y, "id", activity.getPackageName());
            SeekBar scale_x = rootView.findViewById(id_scale_x);
            SeekBar scale_y = rootView.findViewById(id_scale_y);
            int[] scale_xy = activity.getNativeHudElementScale(i);
            if(scale_xy[0] == -1) scale_xy[0] = 1;
            if(scale_xy[1] == -1) scale_xy[1] = 1;
            if (scale_x != null && scale_xy[0] != -1) {
                scale_x.setProgress(scale_xy[0]);
            }
            if (scale_y != null && scale_xy[1] != -1) {
                scale_y.setProgress(scale_xy[1]);
            }
        }
        suppressCallbacks = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_settings_fps, container, false);
        activity = (NvEventQueueActivity) getActivity();

        // Values are loaded before the listener is attached, so the first fill sends nothing to
        // native.
        refreshFromNative();
        bindSeekBarListeners();
        return rootView;
    }
}
