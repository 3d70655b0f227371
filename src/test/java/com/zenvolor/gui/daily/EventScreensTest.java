/*
 * Exercises three small engine-driven screens under Robolectric: the daily bonus, the
 * DbdProgressManager progress bar, and fishing. Shadows replace their native calls and append each
 * call to the static replies list, which @Before clears. Each test shows a screen through its
 * manager, and checks through Device.texts that a given text reached the view tree. It then taps
 * the screen's buttons and checks the replies in tap order.
 */
package com.zenvolor.gui.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.dbd.DbdProgressManager;
import com.zenvolor.gui.fishing.FishingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bravovex.crimemobile.R;
import stubs.Device;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EventScreensTest.Bonus.class, EventScreensTest.Progress.class, EventScreensTest.Fishing.class})
public class EventScreensTest {
    /** The engine's end of the screens' native replies. */
    static final List<String> replies = new ArrayList<>();

    @Implements(DailyBonusManager.class)
    public static class Bonus {
        @Implementation
        protected void SendResponse(int response) {
            // The get button answers 1 and the close button 0, in the order the test taps them.
            replies.add(String.valueOf(response));
        }
    }

    @Implements(DbdProgressManager.class)
    public static class Progress {
        @Implementation
        protected void cancel() {
            // Recorded by name, since cancel takes no arguments.
            replies.add("cancel");
        }
    }

    @Implements(FishingManager.class)
    public static class Fishing {
        @Implementation
        protected void SendResponse(int key, int subkey) {
            // Recorded as "key,subkey": ok gives "1,0" and cancel gives "0,0".
            replies.add(key + "," + subkey);
        }
    }

    private NvEventQueueActivity game;

    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        replies.clear();
        game = Device.startGame();
    }

    @Test
    public void theDailyBonusShowsItsDaysAndIsTakenOrClosed() {
        DailyBonusManager bonus = game.getDailyBonusManager();
        // animateIn shows the bonus screen before updateDay fills in the day whose reward text the
        // test looks for.
        bonus.animateIn();
        bonus.updateDay(2, 1, 0, "5000 руб.");
        assertTrue(Device.texts(game).contains("5000 руб."));
        game.findViewById(R.id.db_button_get).performClick();
        game.findViewById(R.id.db_button_close).performClick();
        assertEquals(Arrays.asList("1", "0"), replies);
    }

    @Test
    public void theProgressBarShowsItsStatAndCancels() {
        // update alone puts the bar on screen with its stat name; no separate open call is made.
        game.getDbdProgressManager().update(1, 3, "Выносливость", 20, 100, 4000);
        assertTrue(Device.texts(game).contains("Выносливость"));
        game.findViewById(R.id.progress_cancel).performClick();
        assertEquals(Arrays.asList("cancel"), replies);
    }

    @Test
    public void fishingShowsItsStatusAndAnswersOkOrCancel() {
        FishingManager fishing = game.getFishingManager();
        // resume opens the fishing screen before setStatus sets the text the test looks for.
        fishing.resume();
        fishing.setStatus("Клюёт!", true);
        assertTrue(Device.texts(game).contains("Клюёт!"));
        game.findViewById(R.id.fishingOkButt).performClick();
        game.findViewById(R.id.fishingCancelButt).performClick();
        assertEquals(Arrays.asList("1,0", "0,0"), replies);
    }
}
