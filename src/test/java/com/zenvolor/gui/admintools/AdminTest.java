/*
 * Drives the admin panel, the recon panel and the anticheat's start-up reports through the real
 * views of a started game, while Robolectric shadows replace the native calls each manager makes
 * toward the engine. Each shadow turns its call's arguments into one comma-joined string in the
 * shared static replies list, so a test asserts exactly what reached the engine and in what order.
 * The list is shared by all three shadows and every test, so it must be emptied before each game
 * starts.
 */
package com.zenvolor.gui.admintools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.anticheat.AnticheatManager;
import com.zenvolor.gui.recon.ReconManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import anticheat.AnticheatReport;
import ru.bravovex.crimemobile.App;
import ru.bravovex.crimemobile.R;
import stubs.Device;

/** The admins' tools: the admin panel, the recon panel, and the anticheat's reports at the start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdminTest.Admin.class, AdminTest.Recon.class, AdminTest.Anticheat.class})
public class AdminTest {
    /** What the engine received, one entry per native call. */
    static final List<String> replies = new ArrayList<>();

    // Decodes the native byte arrays as windows-1251 so text sent by the managers compares as a
    // plain String in the assertions.
    static String text(byte[] data) {
        return new String(data, Charset.forName("windows-1251"));
    }

    // Replaces AdminManager's two engine calls; the byte variant puts the decoded text between the
    // page and the action, so a search sent on page 3 with action 0 is recorded as "3,petr,0".
    @Implements(AdminManager.class)
    public static class Admin {
        @Implementation
        protected void SendResponse(int pageID, int actionID, int response) {
            replies.add(pageID + "," + actionID + "," + response);
        }

        @Implementation
        protected void SendResponseByte(int pageID, byte[] data, int actionID) {
            replies.add(pageID + "," + text(data) + "," + actionID);
        }
    }

    // Records only the button index, so each recon button yields a one-number entry.
    @Implements(ReconManager.class)
    public static class Recon {
        @Implementation
        protected void sendResponse(int buttonIdx) {
            replies.add(String.valueOf(buttonIdx));
        }
    }

    // Records the report's name, value and flag in that order, e.g. "speedhack,2.5,true".
    @Implements(AnticheatManager.class)
    public static class Anticheat {
        @Implementation
        protected void onAntiCheatReturned(byte[] data1, byte[] data2, boolean flag) {
            replies.add(text(data1) + "," + text(data2) + "," + flag);
        }
    }

    private NvEventQueueActivity game;

    // Clearing before the start rather than after keeps whatever the game sends while it starts,
    // which the anticheat test relies on.
    private void startTheGameFromTheLauncher() throws Exception {
        replies.clear();
        game = Device.startGame();
    }

    @Test
    public void theAdminPanelFiltersItsRowsBySearchAndSendsTheSearchText() throws Exception {
        startTheGameFromTheLauncher();
        AdminManager admin = game.getAdminManager();
        admin.setLabels("Дата", "Действие", "Сумма", "Игрок", "Админ");
        admin.addMenuItem("Выдачи");
        admin.addItem("01.05", "выдал", "100", "Ivan_Ivanov", "Admin_One");
        admin.addItem("02.05", "забрал", "50", "Petr_Petrov", "Admin_Two");
        // Waits until the labels, the menu item and both rows are shown, so the later
        // disappearance of Ivan_Ivanov can only come from the search.
        Device.runUntil(() -> Device.texts(game).containsAll(Arrays.asList("Дата", "Выдачи", "Ivan_Ivanov", "Petr_Petrov")));
        ((EditText) game.findViewById(R.id.at_search_text)).setText("petr");
        Device.runUntil(() -> !Device.texts(game).contains("Ivan_Ivanov"));
        assertTrue(Device.texts(game).contains("Petr_Petrov"));
        game.findViewById(R.id.at_send).performClick();
        game.findViewById(R.id.at_exit).performClick();
        // Send goes through the byte call with the search text and exit through the int call with
        // three zeros; typing the search sent nothing of its own.
        assertEquals(Arrays.asList("3,petr,0", "0,0,0"), replies);
    }

    @Test
    public void theReconPanelShowsThePlayerSendsItsButtonsAndComesBackAfterAHide() throws Exception {
        startTheGameFromTheLauncher();
        ReconManager recon = game.getReconManager();
        // The panel is made visible before the player is set, and the name and the number 12 are
        // then expected on screen at once, without waiting.
        recon.setVisible(true);
        recon.setPlayer("Ivan_Ivanov", 12);
        assertTrue(Device.texts(game).containsAll(Arrays.asList("Ivan_Ivanov", "12")));
        game.findViewById(R.id.kickButton).performClick();
        game.findViewById(R.id.refreshButton).performClick();
        game.findViewById(R.id.re_exit_butt).performClick();
        // Traced by click order: kick records "2", refresh "14" and exit "15".
        assertEquals(Arrays.asList("2", "14", "15"), replies);
        // After close(false) removes the panel, setVisible(false) shows it again still holding the
        // same player, which is the come-back the test name promises.
        recon.close(false);
        Device.runUntil(() -> !Device.texts(game).contains("Ivan_Ivanov"));
        recon.setVisible(false);
        assertTrue(Device.texts(game).contains("Ivan_Ivanov"));
    }

    @Test
    public void onlyTheDetectedOfTheReportsSetBeforeTheStartReachesTheEngine() throws Exception {
        // gravity never sets detected, so it keeps the field's default and must not reach the
        // engine.
        AnticheatReport speed = new AnticheatReport(), gravity = new AnticheatReport();
        speed.name = "speedhack";
        speed.value = "2.5";
        speed.detected = true;
        gravity.name = "gravity";
        gravity.value = "0.008";
        // gravity is added first, so the single reply proves filtering by detected rather than by
        // position.
        App.anticheatReports.addAll(Arrays.asList(gravity, speed));
        try {
            startTheGameFromTheLauncher();
        } finally {
            App.anticheatReports.clear();
        }
        assertEquals(Arrays.asList("speedhack,2.5,true"), replies);
    }
}
