/*
 * Robolectric tests that start the game through the device helper and check the activity's setup,
 * snapshot delivery and the fuel station screen. The station's native reply is shadowed, so each
 * sendResponse is recorded as "clicked,count" in EngineSide.replies, which is cleared before each
 * test.
 */
package com.zenvolor.gtagrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.azs.AzsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bravovex.crimemobile.R;
import stubs.Device;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.EngineSide.class)
public class GameTest {
    /** The engine's end of the fuel station's native reply. */
    @Implements(AzsManager.class)
    public static class EngineSide {
        /**
         * Static, so the shadow and the test share one list.
         */
        static final List<String> replies = new ArrayList<>();

        @Implementation
        protected void sendResponse(int clicked, int count) {
            replies.add(clicked + "," + count);
        }
    }

    private NvEventQueueActivity game;

    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        EngineSide.replies.clear();
        game = Device.startGame();
    }

    @Test
    public void theGameOpensWithItsLayersAndEveryManagerThroughItsGetter() throws Exception {
        assertEquals(GTASA.class, game.getClass());
        assertSame(game, NvEventQueueActivity.getInstance());
        assertTrue(game.getBackUILayout().isShown() && game.getFrontUILayout().isShown() && game.getAndroidUI().isShown());
        // Reflection covers every instance getter that takes no arguments and returns an object,
        // skipping native and static ones. Any such getter returning null after startup fails the
        // test, with its name as the message.
        for (Method getter : NvEventQueueActivity.class.getDeclaredMethods())
            if (getter.getName().startsWith("get") && getter.getParameterCount() == 0 && !getter.getReturnType().isPrimitive()
                    && !java.lang.reflect.Modifier.isStatic(getter.getModifiers()) && !java.lang.reflect.Modifier.isNative(getter.getModifiers()))
                assertNotNull(getter.getName(), getter.invoke(game));
    }

    @Test
    public void aSnapshotTheEngineDeliversReachesItsRequest() {
        android.graphics.Bitmap[] got = new android.graphics.Bitmap[2];
        // Two requests, 2x2 and 4x4. Only one delivery follows, for id 1 with 4x4x4 = 64 bytes,
        // four per pixel, and the test expects it to reach the second request and leave the first
        // unanswered.
        game.getSnapShotHelper().requestSnapshot(0, 411, 0, 0, 0, 0, 0, 1, 2, 2, false, bitmap -> got[0] = bitmap);
        game.getSnapShotHelper().requestSnapshot(0, 412, 0, 0, 0, 0, 0, 1, 4, 4, false, bitmap -> got[1] = bitmap);
        game.deliverSnapshot(1, new byte[4 * 4 * 4], 4, 4);
        // The callback fires later, so the device loop runs until it does.
        Device.runUntil(() -> got[1] != null);
        assertEquals(4, got[1].getWidth());
        assertNull(got[0]);
    }

    private AzsManager station() {
        AzsManager station = game.getAzsManager();
        // The expected totals are 50 times the amount: 40 gives 2000, and one minus tap gives 39
        // and 1950, which the fill reply sends as "1,39".
        station.show(true, 50, 40, " руб.");
        station.addItem("50 руб.", "АИ-92");
        // The total's view exists only after the device loop runs, so the helper waits for it.
        Device.runUntil(() -> game.findViewById(R.id.azs_itog) != null);
        return station;
    }

    @Test
    public void theFuelStationFillsTheChosenAmountAndCloses() {
        station();
        TextView total = game.findViewById(R.id.azs_itog);
        assertEquals("2000 руб.", total.getText().toString());
        // The item's name shows up later than the total and is waited for on its own.
        Device.runUntil(() -> Device.texts(game).contains("АИ-92"));
        game.findViewById(R.id.azs_fuel_minus_btn).performClick();
        assertEquals("1950 руб.", total.getText().toString());
        game.findViewById(R.id.azs_fill_button).performClick();
        game.findViewById(R.id.azs_close_btn).performClick();
        // Fill sends 1 with the amount, and close sends 0,0.
        assertEquals(Arrays.asList("1,39", "0,0"), EngineSide.replies);
    }

    @Test
    public void anAmountThatIsNotANumberSendsNothing() {
        station();
        ((EditText) game.findViewById(R.id.azs_fuel_input)).setText("сорок");
        game.findViewById(R.id.azs_fill_button).performClick();
        assertTrue(EngineSide.replies.isEmpty());
    }
}
