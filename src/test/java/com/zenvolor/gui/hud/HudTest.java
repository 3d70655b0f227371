/*
 * Checks the two HUD managers against shadows that replace their native ends: HudSide records each
 * sendResponse event as its number, and NewHudSide records each radar area as four comma-joined
 * floats, both into one static replies list. Before each test the list is cleared and a fresh game
 * is started, so indices count from the first reply after that point. The first test feeds figures
 * through storeStarStates and updateHud, reads the formatted texts, then taps two buttons. The
 * second refreshes the second HUD, reads the radar area it reports, then dismisses it and expects
 * an all-zero area.
 */
package com.zenvolor.gui.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
@Config(shadows = {HudTest.HudSide.class, HudTest.NewHudSide.class})
public class HudTest {
    // Both shadows append to this one list, so the order of replies across the two managers is
    // kept.
    static final List<String> replies = new ArrayList<>();

    /** The engine's end of the HUD's taps. */
    @Implements(HudManager.class)
    public static class HudSide {
        @Implementation
        protected void sendResponse(int event) {
            replies.add(String.valueOf(event));
        }
    }

    /** The engine's end of the second HUD's radar area. */
    @Implements(NewHudManager.class)
    public static class NewHudSide {
        @Implementation
        protected void setRadarSizes(float left, float top, float right, float bottom) {
            // Float's string form prints zero as "0.0", so a cleared area reads "0.0,0.0,0.0,0.0",
            // the exact string the second test expects.
            replies.add(left + "," + top + "," + right + "," + bottom);
        }
    }

    private NvEventQueueActivity game;

    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        // The list is cleared before the game starts, so the indices used below count every reply
        // from start-up onward.
        replies.clear();
        game = Device.startGame();
    }

    @Test
    public void theHudShowsTheEnginesFiguresAndSendsItsTaps() {
        HudManager hud = game.getHudManager();
        hud.show();
        hud.storeStarStates(1, 0, 0, 0, 0, 0, 0);
        // Of these figures, 1500 is expected back grouped by thousands with a trailing space as "1
        // 500 ", and 7 with 34 as "007-34", the first value zero-padded to three digits.
        hud.updateHud(100, 50, 80, 2, 24, 7, 34, 1500, 0, 0, false, false, false);
        assertEquals("1 500 ", ((TextView) game.findViewById(R.id.money_text)).getText().toString());
        assertEquals("007-34", ((TextView) game.findViewById(R.id.weapon_ammo_text)).getText().toString());
        // the weapon's picture was found, so the slot switched to the firearm's
        assertEquals(View.GONE, game.findViewById(R.id.weapon_melee_layout).getVisibility());
        assertTrue(game.findViewById(R.id.btn_0).isShown());
        game.findViewById(R.id.btn_shop).performClick();
        game.findViewById(R.id.btn_0).performClick();
        // The replies come in tap order: the shop button sends 0 and btn_0 sends 7.
        assertEquals(Arrays.asList("0", "7"), replies);
    }

    @Test
    public void theSecondHudSendsItsRadarAreaAndZerosWhenItGoes() {
        NewHudManager hud = game.getNewHudManager();
        hud.refresh();
        assertTrue(game.findViewById(R.id.hud_health_arc) != null);
        // The first reply is the area sent during refresh; its left edge must not be zero, so a
        // measured area is expected rather than a cleared one.
        assertFalse(replies.get(0).startsWith("0.0,"));
        hud.dismiss();
        // The dismissal finishes later, so the test waits for detachment before it reads the
        // second reply, which is the zeroed area.
        Device.runUntil(() -> !hud.isAttached());
        assertEquals("0.0,0.0,0.0,0.0", replies.get(1));
    }
}
