/*
 * Checks the container auction screen and the container prize list under Robolectric. Shadows
 * record every native SendResponse as a string in one static list, which @Before clears. The
 * auction helper opens the auction screen and fills it with one lot and its info, the way the
 * engine would. Tests then type a bet, tap buttons or advance the main looper, and compare the
 * recorded replies or the countdown text. Prize replies carry a "prize " prefix, so calls from the
 * two screens can be told apart in the same list.
 */
package com.zenvolor.gui.container;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.ViewUtils;
import ru.bravovex.crimemobile.R;
import stubs.Device;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ContainerTest.Auction.class, ContainerTest.Prizes.class})
public class ContainerTest {
    /** The engine's end of the auction's and the prize list's native replies. */
    static final List<String> replies = new ArrayList<>();

    @Implements(ContainerManager.class)
    public static class Auction {
        @Implementation
        protected void SendResponse(int cef, int id) {
            // Stored as "cef,id", so "2,1500000" is a call with cef 2 and the typed bet as id.
            replies.add(cef + "," + id);
        }
    }

    @Implements(ContainerPrizeManager.class)
    public static class Prizes {
        @Implementation
        protected void SendResponse(int cef, int id) {
            replies.add("prize " + cef + "," + id);
        }
    }

    private NvEventQueueActivity game;

    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        replies.clear();
        game = Device.startGame();
    }

    private ContainerManager auction() {
        ContainerManager auction = game.getContainerManager();
        // Opens the screen with resume, then adds one lot and sets its info; the countdown test
        // reads the third setInfo value, "120".
        auction.resume();
        auction.addItem(1, 411, 0, 0, 20, 180, 45, 0.78f, 7, "Бронежилет");
        auction.setInfo("Контейнер №3", "1 000 000", "120", "Иван", "900 000");
        return auction;
    }

    @Test
    public void theAuctionShowsItsLotsAndPlacesTheTypedBet() {
        ContainerManager auction = auction();
        // Waits until the lot's name is on screen before switching to bet mode.
        Device.runUntil(() -> Device.texts(game).contains("Бронежилет"));
        auction.setBetMode(true, "Иван", "900 000", "Введите ставку");
        EditText form = game.findViewById(R.id.cc_input_form);
        form.setText("1500000");
        // DONE on the form sends nothing by itself: the only replies are "2,1500000" from the
        // set-bet button and "0,1" from exit.
        form.onEditorAction(EditorInfo.IME_ACTION_DONE);
        game.findViewById(R.id.ac_set_bet_button).performClick();
        game.findViewById(R.id.ac_exit_button).performClick();
        assertEquals(Arrays.asList("2,1500000", "0,1"), replies);
    }

    @Test
    public void aSecondUpdateRestartsTheCountdownInsteadOfAddingOne() {
        auction().setInfo("Контейнер №3", "1 100 000", "120", "Пётр", "1 000 000");
        // After the second setInfo, 1.5 s of looper time from the given 120 must show exactly 118
        // seconds in the timer text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(ViewUtils.formatDuration(118), ((TextView) game.findViewById(R.id.cc_item_time_left_timer)).getText().toString());
    }

    @Test
    public void thePrizeListShowsWhatTheContainerGaveAndCloses() {
        ContainerPrizeManager prizes = game.getContainerPrizeManager();
        prizes.showDescription("Ваш выигрыш");
        prizes.addItem(1, 411, 0, 0, 20, 180, 45, 0.78f, 7, "Бронежилет");
        Device.runUntil(() -> Device.texts(game).contains("Бронежилет"));
        game.findViewById(R.id.cgp_exit_button).performClick();
        // Exit on the prize list answers with cef 0 and id 0.
        assertEquals(Arrays.asList("prize 0,0"), replies);
    }
}
