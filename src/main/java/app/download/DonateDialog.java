/*
 * Builds and animates a full-screen donation panel on top of the activity's UI layout. The panel
 * has a header showing the name from the App instance, two input fields, a tappable link that
 * opens an external page, and a bottom bar of three tab buttons. warnNoView inflates the layout,
 * collects its children into a DonateViews holder, highlights the donate tab and leaves the panel
 * hidden. showAnimator and hideAnimator slide the inner layout vertically by the display height
 * while fading the whole view over 150 ms. removeView drops the holder, so selectTab and both
 * animators skip their child-view work until warnNoView runs again.
 */
package app.download;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.FadePanel;

import ru.bravovex.crimemobile.App;
import ru.bravovex.crimemobile.R;
import ru.bravovex.crimemobile.activities.MainActivity;

public class DonateDialog extends FadePanel {

    /**
     * Holds the child views found in the inflated layout so each lookup runs once per attach;
     * every field stays null until warnNoView fills it.
     */
    public static class DonateViews {
        ConstraintLayout layout = null;
        TextView headName = null;
        EditText input0 = null;
        EditText input1 = null;
        TextView link = null;

        FrameLayout playButton = null;
        ImageView playIcon = null;
        TextView playText = null;
        FrameLayout settingsButton = null;
        ImageView settingsIcon = null;
        TextView settingsText = null;
        FrameLayout donateButton = null;
        ImageView donateIcon = null;
        TextView donateText = null;
    }

    /**
     * Marks one tab as active by giving it the active icon and amber text (#FFFFB800), while the
     * other two get the plain icon and white text. Tab 0 is play, 1 is settings and 2 is donate;
     * any other value changes nothing. It returns early when the holder is null, as it is after
     * removeView.
     */
    private void selectTab(int tab) {
        if (donateViews == null) return;

        if (tab == 0) {
            donateViews.playIcon.setImageResource(R.drawable.ic_launcher_play_active);
            donateViews.playText.setTextColor(Color.parseColor("#FFFFB800"));
            donateViews.settingsIcon.setImageResource(R.drawable.ic_launcher_settings);
            donateViews.settingsText.setTextColor(Color.parseColor("#FFFFFFFF"));
            donateViews.donateIcon.setImageResource(R.drawable.ic_launcher_donate);
            donateViews.donateText.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else if (tab == 1) {
            donateViews.playIcon.setImageResource(R.drawable.ic_launcher_play);
            donateViews.playText.setTextColor(Color.parseColor("#FFFFFFFF"));
            donateViews.settingsIcon.setImageResource(R.drawable.ic_launcher_settings_active);
            donateViews.settingsText.setTextColor(Color.parseColor("#FFFFB800"));
            donateViews.donateIcon.setImageResource(R.drawable.ic_launcher_donate);
            donateViews.donateText.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else if (tab == 2) {
            donateViews.playIcon.setImageResource(R.drawable.ic_launcher_play);
            donateViews.playText.setTextColor(Color.parseColor("#FFFFFFFF"));
            donateViews.settingsIcon.setImageResource(R.drawable.ic_launcher_settings);
            donateViews.settingsText.setTextColor(Color.parseColor("#FFFFFFFF"));
            donateViews.donateIcon.setImageResource(R.drawable.ic_launcher_donate_active);
            donateViews.donateText.setTextColor(Color.parseColor("#FFFFB800"));

            // In the donate case each of the other two tab buttons plays the click animation,
            // opens its page through the activity singleton, then passes this dialog's class to
            // startScreens.
            donateViews.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
                    MainActivity.getInstance().openScreen(HomePage.class);
                    activity.startScreens(DonateDialog.class);
                }
            });

            donateViews.settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
                    MainActivity.getInstance().openScreen(SettingsPage.class);
                    activity.startScreens(DonateDialog.class);
                }
            });
        }
    }

    /**
     * Null whenever no layout is attached; selectTab and both animators check it before touching
     * child views.
     */
    public DonateViews donateViews = null;

    public DonateDialog(MainActivity main) {
        super(main);
    }

    @Override
    public void warnNoView() {
        // Returns at once when already attached, so repeated calls neither inflate twice nor add a
        // second copy to the UI layout.
        if (isViewAttached()) return;

        donateViews = new DonateViews();
        view = (ViewGroup) ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.fragment_donate , null);
        // -1 is MATCH_PARENT for width and height. The params are read back after adding because
        // the FrameLayout params only exist once the view sits in its parent, which the cast
        // relies on.
        activity.getUiLayout().addView(view, -1, -1);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        view.setLayoutParams(layoutParams);
        donateViews.layout = view.findViewById(R.id.donate_layout);
        donateViews.headName = view.findViewById(R.id.donate_head_name);
        donateViews.headName.setText(App.getInstance().gameName);
        donateViews.input0 = view.findViewById(R.id.donate_edit_text0);
        donateViews.input1 = view.findViewById(R.id.donate_edit_text1);
        donateViews.link = view.findViewById(R.id.donate_edit_text2);
        donateViews.playButton = view.findViewById(R.id.home_play);
        donateViews.playIcon = view.findViewById(R.id.home_play_image);
        donateViews.playText = view.findViewById(R.id.home_play_text);
        donateViews.settingsButton = view.findViewById(R.id.home_settings);
        donateViews.settingsIcon = view.findViewById(R.id.home_settings_image);
        donateViews.settingsText = view.findViewById(R.id.home_settings_text);
        donateViews.donateButton = view.findViewById(R.id.home_donate);
        donateViews.donateIcon = view.findViewById(R.id.home_donate_image);
        donateViews.donateText = view.findViewById(R.id.home_donate_text);

        // Tapping the link field plays the click animation and hands an ACTION_VIEW intent for a
        // fixed address to the activity, so the system picks an app to open it.
        donateViews.link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(MainActivity.getInstance(), R.anim.btn_click));
                MainActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example")));
            }
        });

        // Highlights the donate tab and wires the play and settings buttons before the panel is
        // first shown.
        selectTab(2);

        // Stays GONE after inflation; each animator sets it VISIBLE before fading.
        view.setVisibility(View.GONE);
    }

    @Override
    public void removeView() {
        // Cleared before the base removes the view, so later animator or selectTab calls skip the
        // stale children.
        donateViews = null;
        super.removeView();
    }

    @Override
    public ViewPropertyAnimator hideAnimator() {
        // Reads the display height so the inner layout can slide fully past the bottom edge; on a
        // 1920-pixel-tall display it moves from 0 to 1920 in 150 ms.
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);

        if (donateViews != null) {
            donateViews.layout.clearAnimation();
            donateViews.layout.setTranslationY(0f);
            donateViews.layout.animate().setDuration(150).translationY(point.y).start();
        }

        // The outer view is reset to opaque and visible before fading, so a hide that interrupts a
        // running show starts from a known state; the returned fade runs over the same 150 ms as
        // the slide.
        view.clearAnimation();
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        return view.animate().alpha(0f).setDuration(150);
    }

    @Override
    public ViewPropertyAnimator showAnimator() {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);

        // The inner layout starts one display height below and slides up to 0 while the whole view
        // fades from 0 to 1, the reverse of hideAnimator.
        if (donateViews != null) {
            donateViews.layout.clearAnimation();
            donateViews.layout.setTranslationY(point.y);
            donateViews.layout.animate().setDuration(150).translationY(0f).start();
        }

        view.clearAnimation();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        return view.animate().alpha(1f).setDuration(150);
    }
}
