/*
 * Builds the dialog's view by filling a ViewPager with three titled fragments. The position page
 * gets the dialog's root view through setHudGroup. The window is styled at the end of
 * onCreateView, which works because a DialogFragment creates its dialog before its view.
 */
package app.hud;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ru.bravovex.crimemobile.R;

/**
 * HUD settings dialog: its pager holds the common settings, the HUD elements' positions and the
 * HUD colours. The window neither dims nor draws a background, so the HUD stays visible behind it
 * while a position bar is dragged.
 */
public class DialogHudSettings extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_hud_settings, container, false);

        // The child fragment manager ties the pages to this dialog's lifetime. Only the visible
        // page is resumed; the others stay started.
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment("Общие", CommonSettingsFragment.newInstance("Общие"));
        // setHudGroup returns the fragment itself, so its result can be added directly. It
        // receives the root of this dialog.
        adapter.addFragment("Положение", HudPositionFragment.newInstance("Положение").setHudGroup(root));
        adapter.addFragment("Цвета", ColorSettingsFragment.newInstance("Цвета"));
        ((ViewPager) root.findViewById(R.id.hud_settings_pager)).setAdapter(adapter);

        // getDialog is not null here, since the dialog already exists when the view is created.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setDimAmount(0.0f);
        return root;
    }
}
