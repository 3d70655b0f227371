/*
 * Tests the E2yManager screen's case roulette under Robolectric, recording every native
 * SendResponse as "type,param1,param2". The @Before method sets the task text and opens the screen
 * with a balance of 250. It then goes to the shop's case tab and adds roulette items 7 and 8, so
 * every test starts there. Tests open the case or its prize list and feed the engine's result back
 * through onRouletteResult. They then check the balance, the win text and the replies.
 */
package com.zenvolor.gui.e2y;

import static org.junit.Assert.assertEquals;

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
@Config(shadows = E2yTest.EngineSide.class)
public class E2yTest {
    /** The engine's end of the event screen's native reply. */
    @Implements(E2yManager.class)
    public static class EngineSide {
        static final List<String> replies = new ArrayList<>();

        @Implementation
        protected void SendResponse(int type, int param1, int param2) {
            replies.add(type + "," + param1 + "," + param2);
        }
    }

    private NvEventQueueActivity game;
    private E2yManager event;

    @Before
    public void openTheCaseTabFromTheLauncher() throws Exception {
        EngineSide.replies.clear();
        game = Device.startGame();
        event = game.getE2yManager();
        event.setTaskText(2, 5, "Соберите подарки", "Кейс", "Вперёд");
        // 250 is the starting balance; opening one case brings it to the "150" the tests read
        // back.
        event.open(250, "до 10 января");
        game.findViewById(R.id.btn_shop).performClick();
        game.findViewById(R.id.shop_case).performClick();
        event.addRouletteItem(7, 1, 0, 1, 0, 100, "Машина");
        event.addRouletteItem(8, 2, 0, 1, 1, 100, "Кепка");
    }

    private String text(int id) {
        return ((TextView) event.container.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenedCaseSpinsToThePrizeAndCostsAHundred() {
        // Lets the roulette list lay out its rows before the case is opened.
        Device.runTasksUntil(() -> event.rouletteRecycler.getChildCount() > 0);
        game.findViewById(R.id.case_open).performClick();
        // The result names the won item by its first addRouletteItem value: 8 is "Кепка", which
        // the win text must show.
        event.onRouletteResult(8);
        assertEquals("150", text(R.id.balance));
        Device.runTasksUntil(() -> Device.texts(game).contains("Вы выиграли Кепка"));
        // All four replies are expected in this order across opening the case and the spin.
        assertEquals(Arrays.asList("3,0,1", "3,0,1", "4,0,1", "4,0,2"), EngineSide.replies);
    }

    @Test
    public void aCaseStillSpinsAfterItsPrizeListWasClosed() {
        // Opening and leaving the prize list first must not stop the later spin from charging the
        // case.
        game.findViewById(R.id.case_list).performClick();
        Device.runTasksUntil(() -> Device.texts(game).contains("Машина"));
        game.findViewById(R.id.e2y_back).performClick();
        Device.runTasksUntil(() -> event.rouletteRecycler.getChildCount() > 0);
        event.onRouletteResult(7);
        assertEquals("150", text(R.id.balance));
    }
}
