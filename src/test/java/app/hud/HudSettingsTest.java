/*
 * Robolectric tests for the HUD settings dialog opened from a started game, with the engine's
 * native HUD calls replaced by a shadow. The shadow answers the getters with fixed values and
 * records each setter call as a text line in replies, which each test compares in order. The setup
 * clears replies, starts the game and shows the dialog. page switches the pager and idles the
 * looper before a lookup, and drag replays a touch drag through the bar's own listener.
 */
package app.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.nvidia.devtech.NvEventQueueActivity;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bravovex.crimemobile.R;
import stubs.Device;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HudSettingsTest.Engine.class)
public class HudSettingsTest {
    /**
     * The shadow's static setters write here, and it is cleared before each test so the order
     * checks start from empty.
     */
    static final List<String> replies = new ArrayList<>();

    /** The engine's HUD settings: what it reports and what the pages set.
     *  (static: the game activity's shadow object may come from another test class's shadow). */
    @Implements(NvEventQueueActivity.class)
    public static class Engine extends ShadowActivity {
        @Implementation
        protected static boolean getNativeKeyboardSettings() {
            return true;
        }

        @Implementation
        protected static String getHudElementColor(int element) {
            // A different colour per element: element 6 gives "#FF101630", which the colour test
            // expects as the radar button's background.
            return "#FF10" + (10 + element) + "30";
        }

        @Implementation
        protected static int[] getNativeHudElementPosition(int element) {
            // Every element starts at (-1, 25), and below at scale (50, 50); the replies echo
            // these values for each axis a drag leaves alone.
            return new int[]{-1, 25};
        }

        @Implementation
        protected static int[] getNativeHudElementScale(int element) {
            return new int[]{50, 50};
        }

        @Implementation
        protected static void setNativeKeyboardSettings(int keyboard) {
            replies.add("keyboard " + keyboard);
        }

        @Implementation
        protected static void setNativeNewChat(boolean on) {
            replies.add("new chat " + on);
        }

        @Implementation
        protected static void setNativeSkyBox(boolean on) {
            replies.add("sky " + on);
        }

        @Implementation
        protected static void setNativeHudElementPosition(int element, int x, int y) {
            replies.add("position " + element + " " + x + " " + y);
        }

        @Implementation
        protected static void setNativeHudElementScale(int element, int x, int y) {
            replies.add("scale " + element + " " + x + " " + y);
        }

        @Implementation
        protected static void onSettingsWindowSave() {
            replies.add("save");
        }

        @Implementation
        protected static void setNativeHudElementColor(int element, int a, int r, int g, int b) {
            replies.add("colour " + element + " " + a + " " + r + " " + g + " " + b);
        }
    }

    private NvEventQueueActivity game;
    private View dialog;

    @Before
    public void openTheSettingsFromTheGame() throws Exception {
        // Cleared first, so replies sent while the game starts and the dialog opens are the only
        // ones counted.
        replies.clear();
        game = Device.startGame();
        game.getDialogHudSettings().show(game.getSupportFragmentManager(), "hud");
        // Idling lets the fragment transaction run, so getView returns the dialog's view.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = game.getDialogHudSettings().getView();
    }

    /**
     * index is the pager page; switching without smooth scroll and then idling makes that page's
     * views exist before findViewById.
     */
    private View page(int index, int id) {
        ((ViewPager) dialog.findViewById(R.id.hud_settings_pager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.findViewById(id);
    }

    /**
     * Wraps setProgress in the start and stop tracking callbacks, so the dialog sees the same
     * sequence a finger drag gives.
     */
    private void drag(SeekBar bar, int to) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(to);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void aSwitchSetsItsSettingAndTheNewChatTurnsTheAndroidKeyboardOn() {
        // Two clicks give three replies: turning the new chat on also sends keyboard 2.
        page(0, R.id.switch_skybox).performClick();
        dialog.findViewById(R.id.switch_newchat).performClick();
        assertEquals(Arrays.asList("sky true", "new chat true", "keyboard 2"), replies);
    }

    @Test
    public void aDraggedBarMovesItsElementsAndSavesOnRelease() {
        // The id's suffix 14 is the element number that the replies carry.
        SeekBar commonBar = (SeekBar) page(0, R.id.hud_element_pos_x_14);
        assertEquals(1, commonBar.getProgress());
        drag(commonBar, 40);
        // One release sends the new x with the reported y, then the unchanged scale, then save.
        assertEquals(Arrays.asList("position 14 40 25", "scale 14 50 50", "save"), replies);
        replies.clear();
        // One bar moves elements 10 and 11 together: both positions are resent at x 1, and only
        // element 11's scale y becomes 70.
        SeekBar positionBar = (SeekBar) page(1, R.id.hud_element_scale_y_11);
        // The first child of the bar's parent stands for the rest of the dialog, whose alpha is
        // watched during the drag.
        View label = ((android.view.ViewGroup) positionBar.getParent()).getChildAt(0);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(positionBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(positionBar);
        // the rest of the dialog clears while a bar is dragged, so the HUD behind shows
        assertEquals(0f, label.getAlpha(), 0);
        positionBar.setProgress(70);
        listener.onStopTrackingTouch(positionBar);
        // Releasing the bar brings the rest of the dialog back to full opacity.
        assertEquals(1f, label.getAlpha(), 0);
        assertEquals(Arrays.asList("position 10 1 25", "position 11 1 25", "scale 10 50 50", "scale 11 50 70", "save"), replies);
    }

    @Test
    public void aPickedColourIsAppliedToItsSlot() throws Exception {
        // Page 2 holds the colour buttons, and the radar button shows the engine's colour for
        // element 6.
        View radar = page(2, R.id.button_color_radar);
        assertEquals(Color.parseColor("#FF101630"), ((ColorDrawable) radar.getBackground()).getColor());
        radar.performClick();
        // The picker is its own AlertDialog, the latest one created, by the click.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((ColorPickerView) picker.findViewById(R.id.colorPickerView)).selectByHsvColor(0x8010C020);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("colour 6 128 16 192 32"), replies);
        // The settings dialog must stay open after the picker closes.
        assertTrue(dialog.isShown());
    }
}
