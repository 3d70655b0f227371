/*
 * Robolectric tests for the control screens the engine opens over the game, each reached through
 * the activity's getter. Every native reply method is shadowed to append a short text form of its
 * arguments to the shared replies list. Each test drives a screen with clicks or engine calls,
 * then compares the replies in order. The voice shadow also answers the player queries for one
 * fixed player, and timed screens are driven with the device loop or by idling the main looper for
 * set durations.
 */
package com.zenvolor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.action.ActionClickManager;
import com.zenvolor.gui.action.ActionManager;
import com.zenvolor.gui.buttonpanel.ButtonPanelManager;
import com.zenvolor.gui.dialogs.SelectorDialogManager;
import com.zenvolor.gui.edit.EditManager;
import com.zenvolor.gui.input.InputManager;
import com.zenvolor.gui.radial.RadialManager;
import com.zenvolor.gui.speedometr.SpeedometrManager;
import com.zenvolor.gui.voice.DialogVoiceSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bravovex.crimemobile.R;
import stubs.Device;

/** The control screens the engine opens over the game, each reached through its getter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ControlsTest.Panel.class, ControlsTest.Radial.class, ControlsTest.Timed.class, ControlsTest.Taps.class,
        ControlsTest.Selector.class, ControlsTest.Editor.class, ControlsTest.Input.class, ControlsTest.Speedometer.class,
        ControlsTest.Voice.class})
public class ControlsTest {
    // Shared by every shadow, so an expected list can mix replies from several screens; cleared
    // before each test.
    static final List<String> replies = new ArrayList<>();

    @Implements(ButtonPanelManager.class)
    public static class Panel {
        @Implementation
        protected void onReturnButtonId(int id) {
            // Panel and radial replies are plain ids, so the expected lists hold bare numbers.
            replies.add(String.valueOf(id));
        }
    }

    @Implements(RadialManager.class)
    public static class Radial {
        @Implementation
        protected void onRadialClicked(int id) {
            replies.add(String.valueOf(id));
        }
    }

    @Implements(ActionManager.class)
    public static class Timed {
        @Implementation
        protected void SendResponse(int actionID, int pageID, int response) {
            // Timed and tap bars both record three numbers; the tests expect the first two to be
            // 1,1.
            replies.add(actionID + "," + pageID + "," + response);
        }
    }

    @Implements(ActionClickManager.class)
    public static class Taps {
        @Implementation
        protected void SendResponse(int id, int actionID, int pressed) {
            replies.add(id + "," + actionID + "," + pressed);
        }
    }

    @Implements(SelectorDialogManager.class)
    public static class Selector {
        @Implementation
        protected void SendResponse(int button, int progress) {
            replies.add(button + "," + progress);
        }
    }

    @Implements(EditManager.class)
    public static class Editor {
        @Implementation
        protected void sendResponse(int action) {
            replies.add(String.valueOf(action));
        }
    }

    @Implements(InputManager.class)
    public static class Input {
        @Implementation
        protected void onInputEnd(byte[] typed) {
            // Decoded as windows-1251, so the test passes only if the command line encodes typed
            // text in that charset.
            replies.add(new String(typed, Charset.forName("windows-1251")));
        }
    }

    @Implements(SpeedometrManager.class)
    public static class Speedometer {
        @Implementation
        protected void onSpeedometrClicked() {
            replies.add("speedometer");
        }
    }

    /** The voice chat's end: player 12 is Иван, with a microphone, at 40%. */
    @Implements(DialogVoiceSettings.class)
    public static class Voice {
        @Implementation
        protected boolean isPlayerExists(int id) {
            // Only id 12 exists; every other id reads as no player.
            return id == 12;
        }

        @Implementation
        protected byte[] getPlayerName(int id) {
            // Encoded as windows-1251, so the dialog must decode with that charset for the
            // expected name to appear.
            return "Иван".getBytes(Charset.forName("windows-1251"));
        }

        @Implementation
        protected boolean isPlayerHasVoice(int id) {
            return true;
        }

        @Implementation
        protected int getPlayerVolume(int id) {
            return 40;
        }

        @Implementation
        protected boolean setPlayerMuted(int id, boolean mute) {
            replies.add("mute " + id + " " + mute);
            // Returns true, reporting the mute as applied.
            return true;
        }
    }

    private NvEventQueueActivity game;

    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        replies.clear();
        // The game restarts for every test, so each screen starts from its first shown state.
        game = Device.startGame();
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void theButtonPanelSendsItsKeysAndItsToggleShowsTheRest() {
        game.getButtonPanelManager().show();
        // TAB only toggles the extra keys and sends nothing; of the three clicks, only the other
        // two reply.
        game.findViewById(R.id.button_TAB).performClick();
        assertFalse(game.findViewById(R.id.button_CTRL).isShown());
        game.findViewById(R.id.button_first).performClick();
        // performClick works on a hidden view, so CTRL still sends 3.
        game.findViewById(R.id.button_CTRL).performClick();
        assertEquals(Arrays.asList("1", "3"), replies);
    }

    @Test
    public void theRadialMenuSendsTheChosenItemAndAClearedSlotTakesItsLabelAlong() {
        RadialManager radial = game.getRadialManager();
        radial.updateItems(5, 3, -1, -1, -1, -1, -1, -1, -1, -1);
        // The second call clears slot 1 again, and its label must disappear with it while slot 0
        // keeps its label.
        radial.updateItems(5, -1, -1, -1, -1, -1, -1, -1, -1, -1);
        assertEquals("Навыки", text(R.id.radial_text_00));
        assertFalse(game.findViewById(R.id.radial_text_01).isShown());
        game.findViewById(R.id.radial_button_00).performClick();
        // The close button replies with 254.
        game.findViewById(R.id.radial_close).performClick();
        assertEquals(Arrays.asList("5", "254"), replies);
    }

    @Test
    public void theTimedBarReportsEachStep() {
        game.getActionManager().showWithTimer("Взлом замка", 10);
        // Shown twice with the same text, to check that a second show starts no second chain of
        // steps.
        game.getActionManager().showWithTimer("Взлом замка", 10);
        assertEquals("Взлом замка", text(R.id.action_description));
        Device.runUntil(() -> text(R.id.action_percent).equals("100"));
        // Each step reports 1,1,n with n counting up from 1, so entry 99 is the hundredth step,
        // 100.
        assertEquals(Arrays.asList("1,1,1", "1,1,2"), replies.subList(0, 2));
        assertEquals("1,1,100", replies.get(99));
        // shown twice, the bar still runs one chain, which ends after 101
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1,1,101", replies.get(replies.size() - 1));
    }

    @Test
    public void theTapBarReportsTheTotalOfTheTaps() {
        // With 30, each tap on the container reports the running total, 30 and then 60.
        game.getActionClickManager().startProgress(30);
        game.findViewById(R.id.rodina_progress_touch_container).performClick();
        game.findViewById(R.id.rodina_progress_touch_container).performClick();
        assertEquals(Arrays.asList("1,1,30", "1,1,60"), replies);
    }

    @Test
    public void theSelectorSendsTheChoiceWithTheBarsValueAndHidesEmptyItems() {
        SelectorDialogManager selector = game.getSelectorDialogManager();
        // Empty strings stand for unused items, and the second item's button must be GONE.
        selector.showWithItems("Купить", "", "", "", "", "", "Аптечка", "Лечит");
        // The bar's value is 5, which both replies carry.
        selector.showSeekBar(true, "5 шт.", "0", "10", 10, 5);
        assertEquals(View.GONE, game.findViewById(R.id.btnSecondItem).getVisibility());
        game.findViewById(R.id.btnFirstItem).performClick();
        game.findViewById(R.id.btnClose).performClick();
        // The first item sends 1 with the bar's 5, and close sends 0 with it.
        assertEquals(Arrays.asList("1,5", "0,5"), replies);
    }

    @Test
    public void theObjectEditorSendsTheChosenHandleAndSave() {
        // With the extras shown, the X rotation handle sends 3 and sets its description, and save
        // sends 203.
        game.getEditManager().setExtrasVisible(true);
        game.findViewById(R.id.attach_rotX).performClick();
        assertEquals("Установите поворот по оси X", text(R.id.attach_text_description));
        game.findViewById(R.id.attach_save_butt).performClick();
        assertEquals(Arrays.asList("3", "203"), replies);
    }

    @Test
    public void theCommandLineSendsALineAndNothingOfAHundredCharacters() {
        InputManager input = game.getInputManager();
        input.showInput();
        input.setBottomMargin(40);
        EditText line = game.findViewById(R.id.main_et_input);
        line.setText("/сумка");
        line.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A line of 100 'a' characters, built by replacing the 100 NULs of a fresh char array. It
        // sends nothing, so only the first line is in the replies.
        line.setText(new String(new char[100]).replace('\0', 'a'));
        line.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("/сумка"), replies);
    }

    @Test
    public void aNoticeShowsInRedAndGoesAfterThreeSeconds() {
        game.getNotyManager().show("Недостаточно денег", 3, 0, 0, 0, 1, " ", " ");
        assertTrue(Device.texts(game).contains("Недостаточно денег"));
        // Right after show, the notice is the front layout's last child, and the colour check
        // relies on that.
        TextView notice = (TextView) game.getFrontUILayout().getChildAt(game.getFrontUILayout().getChildCount() - 1);
        // The notice text must be opaque red 0xFFFF5555.
        assertEquals(0xFFFF5555, notice.getCurrentTextColor());
        Device.runUntil(() -> !Device.texts(game).contains("Недостаточно денег"));
    }

    @Test
    public void theWaitingLayerCoversTheGameUntilItsTimeout() {
        boolean[] timedOut = {false};
        // A 500 ms timeout. The loop runs until the listener fires, by which point the layer has
        // already been removed.
        game.getAwaitManager().show(500, () -> timedOut[0] = true);
        assertTrue(game.getAwaitManager().isShowing());
        Device.runUntil(() -> timedOut[0]);
        assertFalse(game.getAwaitManager().isShowing());
    }

    @Test
    public void theSpeedometerShowsSpeedAndMileageAndSendsItsTap() {
        SpeedometrManager speedometer = game.getSpeedometrManager();
        speedometer.show();
        // Shown again while it fades out: the fade's end leaves the new view
        speedometer.hide(true);
        speedometer.show();
        // A second of idling lets the fade finish, and the view shown afterwards must still be
        // attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(speedometer.isAttached());
        // A mileage of 1234 shows zero-padded to six digits as 001234.
        speedometer.update(87, 50, 100, 1234, false, 0, 0, 0);
        assertEquals("87", text(R.id.speed_text));
        assertEquals("001234", text(R.id.mileage));
        game.findViewById(R.id.speed_layout).performClick();
        assertEquals(Arrays.asList("speedometer"), replies);
    }

    @Test
    public void theVoiceSettingsFindAPlayerByIdAndMuteHim() {
        DialogVoiceSettings voice = game.getDialogVoiceSettings();
        voice.show(game.getSupportFragmentManager(), "voice");
        // Idling runs the fragment transaction, so getView returns the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = voice.getView();
        EditText id = dialog.findViewById(R.id.edittext_player_id);
        TextView name = dialog.findViewById(R.id.text_player_name);
        // Typing the id looks the player up straight away through the stubbed engine.
        id.setText("12");
        assertEquals("Иван", name.getText().toString());
        dialog.findViewById(R.id.mute_player_button).performClick();
        // "12a" is not a number, so the name clears and the earlier mute stays the only reply.
        id.setText("12a");
        assertEquals("", name.getText().toString());
        // With no valid player, the volume label reads 0%.
        assertEquals("0%", ((TextView) dialog.findViewById(R.id.text_player_volume)).getText().toString());
        assertEquals(Arrays.asList("mute 12 true"), replies);
    }
}
