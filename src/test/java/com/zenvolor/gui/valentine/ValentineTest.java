/*
 * Opens the valentine event's screens in a game activity reached through the launcher and checks
 * what they show and the replies they send. EngineSide replaces ValentineManager.SendResponse
 * through Robolectric's shadowing and records each reply as "i,i2,i3" in a static list. Each test
 * asks the manager for a screen and then waits with Device.runUntil, because the screen's views
 * exist only after the main looper has run the posted work.
 */
package com.zenvolor.gui.valentine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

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
@Config(shadows = ValentineTest.EngineSide.class)
public class ValentineTest {
    /** The engine's end of the event's native reply. */
    @Implements(ValentineManager.class)
    public static class EngineSide {
        static final List<String> replies = new ArrayList<>();

        @Implementation
        protected void SendResponse(int i, int i2, int i3) {
            replies.add(i + "," + i2 + "," + i3);
        }
    }

    private NvEventQueueActivity game;
    private ValentineManager valentine;

    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        // The list is static and outlives each test, so without this a test would also see the
        // replies of the tests before it.
        EngineSide.replies.clear();
        game = Device.startGame();
        valentine = game.getValentineManager();
    }

    @Test
    public void aFinishedTaskIsClaimed() {
        valentine.showTasksScreen(3, 1, 0, 0, 1, 0, 0, 0);
        Device.runUntil(() -> game.findViewById(R.id.valentine_frag_tasks_quest1_btn) != null);
        TextView claim = game.findViewById(R.id.valentine_frag_tasks_quest1_btn);
        assertEquals("Получить S подарок", claim.getText().toString());
        claim.performClick();
        game.findViewById(R.id.valentine_shop_open_btn).performClick();
        // The claim button's reply comes first and the shop button's second, and list equality
        // checks order as well as content.
        assertEquals(Arrays.asList("2,1,0", "3,0,0"), EngineSide.replies);
    }

    @Test
    public void theBoardOpensAgainAfterTheEventWasClosedOnIt() {
        valentine.showBoardScreen();
        Device.runUntil(() -> game.findViewById(R.id.valentine_frag_top_rec_valentines) != null);
        valentine.close();
        // The second showBoardScreen must come after close has fully detached the screen, which is
        // the case this test covers.
        Device.runUntil(() -> !valentine.isAttached());
        valentine.showBoardScreen();
        valentine.addItem(1, 1, "Аня", 42);
        Device.runUntil(() -> Device.texts(game).contains("Аня"));
    }

    @Test
    public void theGiftPreviewOfAServedVehicleShowsItsName() {
        valentine.showShopScreen(10, 20, 30, 40, 50, 60, 70, 80, 5000, 6000, 7000, 411, 560, 562);
        Device.runUntil(() -> game.findViewById(R.id.valentine_frag_shop_preview_4) != null);
        game.findViewById(R.id.valentine_frag_shop_preview_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answers every snapshot id from 0 to 9 with a 1 by 1 image, so whichever id the preview
        // asked for gets one.
        for (int id = 0; id < 10; id++) game.deliverSnapshot(id, new byte[4], 1, 1);
        assertEquals("Приора", ((TextView) game.findViewById(R.id.valentine_preview_title)).getText().toString());
    }

    /**
     * The wait is on the count text, not just the view, because on the second call the view is
     * still there from the first screen: it shows "1000000 шт" until the new count, 5000000, is
     * drawn.
     */
    private void mainScreenAt(int gifts) {
        valentine.showMainScreen(5, 1, 2, gifts, "до 14 февраля", 300, "Бронза", "Серебро", "Золото", "Кепка", "Куртка", "Машина");
        Device.runUntil(() -> game.findViewById(R.id.valentine_frag_main_allgifts) != null
                && ((TextView) game.findViewById(R.id.valentine_frag_main_allgifts)).getText().toString().equals(gifts + " шт"));
    }

    @Test
    public void eachTierStartsAtItsBoundAndTheLastHasNoEnd() {
        mainScreenAt(1000000);
        assertTrue(game.findViewById(R.id.valentine_frag_main_target2).isShown());
        assertEquals("Серебро", ((TextView) game.findViewById(R.id.valentine_name_target_2)).getText().toString());
        // The last tier has no upper end, so well past its start its bar is expected to be full,
        // with progress equal to max.
        mainScreenAt(5000000);
        assertTrue(game.findViewById(R.id.valentine_frag_main_target3).isShown());
        ProgressBar last = game.findViewById(R.id.valentine_frag_main_progressbar3);
        assertEquals(last.getMax(), last.getProgress());
    }
}
