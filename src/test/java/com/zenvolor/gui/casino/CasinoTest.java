/*
 * Plays each casino game (binary, roulette, dice, jackpot, wheel and apples) through its real
 * views, while Robolectric shadows replace the native calls the game managers make. Every shadow
 * appends one string to the shared static replies list, and calls that would otherwise look alike
 * are told apart by prefixes such as "start", "up" or "apple". The list is emptied before each
 * game start, so replies holds the start-up traffic plus the test's own actions. Engine-side
 * events such as spins, prizes and revealed cells are delivered by calling the manager directly,
 * and the views' reactions are awaited before they are asserted.
 */
package com.zenvolor.gui.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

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

import app.ui.ViewUtils;
import ru.bravovex.crimemobile.R;
import stubs.Device;

/**
 * Static shadows share one reply list, so tests that read it must not run in parallel within one
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CasinoTest.Binary.class, CasinoTest.Roulette.class, CasinoTest.Dice.class, CasinoTest.Jackpot.class,
        CasinoTest.Wheel.class, CasinoTest.Apple.class})
public class CasinoTest {
    /** The engine's end of the games' native replies. */
    static final List<String> replies = new ArrayList<>();

    // Both binary calls carry a word prefix because they share one list with a plain number
    // format.
    @Implements(BinaryManager.class)
    public static class Binary {
        @Implementation
        protected void startBet(int money) {
            replies.add("start " + money);
        }

        @Implementation
        protected void selectArrow(boolean moveUp) {
            replies.add("up " + moveUp);
        }
    }

    @Implements(RouletteManager.class)
    public static class Roulette {
        @Implementation
        protected void startBet(int betAmount, int type, int value) {
            replies.add(betAmount + "," + type + "," + value);
        }
    }

    // Decodes the chat text as windows-1251, so a Cyrillic line is recorded as "2,0,привет".
    @Implements(DiceManager.class)
    public static class Dice {
        @Implementation
        protected void diceResponse(int pageId, int option, byte[] text) {
            replies.add(pageId + "," + option + "," + new String(text, Charset.forName("windows-1251")));
        }
    }

    @Implements(JackpotManager.class)
    public static class Jackpot {
        @Implementation
        protected void returnJackpotManager(int action, int bet) {
            replies.add(action + "," + bet);
        }
    }

    @Implements(WheelManager.class)
    public static class Wheel {
        @Implementation
        protected void returnWheelManager(int value) {
            replies.add(String.valueOf(value));
        }
    }

    // The apple shadow covers four calls, each tagged, so the full bet, pick, stop and close
    // sequence reads in order.
    @Implements(AppleManager.class)
    public static class Apple {
        @Implementation
        protected void startBet(int amount) {
            replies.add("start " + amount);
        }

        @Implementation
        protected void selectApple(int row, int column) {
            replies.add("apple " + row + "," + column);
        }

        @Implementation
        protected void stopBet() {
            replies.add("stop");
        }

        @Implementation
        protected void close() {
            replies.add("close");
        }
    }

    private NvEventQueueActivity game;

    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        replies.clear();
        game = Device.startGame();
    }

    private void type(int input, String text) {
        ((EditText) game.findViewById(input)).setText(text);
    }

    // restore runs before the bet is typed, so the input exists and is reset before text goes in.
    private BinaryManager binaryWithBet(String bet) {
        BinaryManager binary = game.getBinaryManager();
        binary.restore();
        type(R.id.binary_input, bet);
        return binary;
    }

    @Test
    public void binaryStartsARoundAndSendsTheChosenArrow() {
        binaryWithBet("5000");
        game.findViewById(R.id.binary_start).performClick();
        // The engine's side of the round is simulated directly, and 42 is expected as the old
        // value.
        game.getBinaryManager().beginOldRound(42);
        View up = game.findViewById(R.id.binary_up);
        // Waits until the up arrow has a click listener, because a click on a view without one
        // records nothing.
        Device.runUntil(up::hasOnClickListeners);
        assertEquals("42", ((TextView) game.findViewById(R.id.binary_old_value)).getText().toString());
        up.performClick();
        assertEquals(Arrays.asList("start 5000", "up true"), replies);
    }

    @Test
    public void aBetThatIsNotANumberLeavesStartDead() {
        // A bet that is not a number must leave start without effect, and the empty replies list
        // proves it.
        binaryWithBet("много");
        game.findViewById(R.id.binary_start).performClick();
        assertTrue(replies.isEmpty());
    }

    @Test
    public void rouletteBetsOnTheChosenRowAndShowsTheWin() {
        RouletteManager roulette = game.getRouletteManager();
        roulette.show();
        ViewGroup row = game.findViewById(R.id.roulette_row_2);
        row.findViewById(R.id.roulette_row_num_7).performClick();
        game.findViewById(R.id.btn_row).performClick();
        type(R.id.roulette_input, "2000");
        game.findViewById(R.id.roulette_start).performClick();
        // With row 2's number 7 tapped and the row button pressed, start sends the typed 2000 with
        // type 2 and value 27.
        assertEquals(Arrays.asList("2000,2,27"), replies);
        // The win text is awaited after the spin, and 6000 is shown with a space as the thousands
        // separator: "Ваш выигрыш: 6 000".
        roulette.spin(24, 6000);
        TextView win = game.findViewById(R.id.roulette_win);
        Device.runUntil(win::isShown);
        assertEquals("Ваш выигрыш: 6 000", win.getText().toString());
    }

    @Test
    public void diceSendsAChatLineAndShowsTheOnesItGets() {
        DiceManager dice = game.getDiceManager();
        dice.resume();
        type(R.id.enter_message, "привет");
        game.findViewById(R.id.send_button).performClick();
        // An incoming chat line is expected on screen, while only the outgoing line appears in
        // replies.
        dice.addChatMessage("Иван", "ставлю");
        Device.runUntil(() -> Device.texts(game).contains("ставлю"));
        assertEquals(Arrays.asList("2,0,привет"), replies);
    }

    @Test
    public void aSecondTurnRestartsTheDiceCountdownInsteadOfAddingOne() {
        DiceManager dice = game.getDiceManager();
        dice.resume();
        dice.updateGameState(0, "Иван", 30, "1000", "5000", "Ваш ход");
        // The identical second turn must restart the countdown instead of starting a second one
        // alongside it.
        dice.updateGameState(0, "Иван", 30, "1000", "5000", "Ваш ход");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1.5 s of main-looper time the timer must read formatDuration(28), the value
        // reached by a single countdown from 30; a second countdown would push it further.
        assertEquals(ViewUtils.formatDuration(28), ((TextView) game.findViewById(R.id.timer)).getText().toString());
    }

    @Test
    public void jackpotSpinsForTheBetAndShowsTheWin() {
        JackpotManager jackpot = game.getJackpotManager();
        jackpot.restore();
        type(R.id.input, "5000");
        game.findViewById(R.id.btn_start).performClick();
        // The spin's 15000 is shown as "15 000", and the only reply is "1,5000" from pressing
        // start with the typed bet.
        jackpot.spin(0, 15000);
        Device.runUntil(() -> game.findViewById(R.id.text_win_layout).isShown());
        assertEquals("15 000", ((TextView) game.findViewById(R.id.text_win)).getText().toString());
        assertEquals(Arrays.asList("1,5000"), replies);
    }

    @Test
    public void theWheelSpinsToItsPrizeAndClosesIt() {
        WheelManager wheel = game.getWheelManager();
        wheel.show(1, "00:10");
        game.findViewById(R.id.casino_wheel_btn).performClick();
        // Prize details come from the engine side; the text "Машина" is expected in the prize
        // frame once it is shown.
        wheel.setPrize(3, -1, 5, 0, 0, "Машина");
        Device.runUntil(() -> game.findViewById(R.id.casino_wheel_prize_frame).isShown());
        assertEquals("Машина", ((TextView) game.findViewById(R.id.casino_wheel_prize_frame_text)).getText().toString());
        game.findViewById(R.id.casino_wheel_prize_close).performClick();
        // The spin button sends 1 and closing the prize sends 0.
        assertEquals(Arrays.asList("1", "0"), replies);
    }

    @Test
    public void applesBetPickOneARowAndStop() {
        AppleManager apple = game.getAppleManager();
        apple.resetAndShow();
        type(R.id.apple_input, "2000");
        game.findViewById(R.id.apple_start).performClick();
        apple.startRound();
        ViewGroup row = game.findViewById(R.id.apple_row_0);
        row.findViewById(R.id.apple_row_apple_2).performClick();
        // The revealed cell comes from the engine side and sends nothing, so stop and close follow
        // the pick directly in replies.
        apple.revealCell(0, 2, false, 1);
        game.findViewById(R.id.apple_stop).performClick();
        game.findViewById(R.id.apple_close).performClick();
        assertEquals(Arrays.asList("start 2000", "apple 0,2", "stop", "close"), replies);
    }
}
