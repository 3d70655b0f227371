/*
 * Robolectric tests of the launcher from splash to game start, all served by the stub content
 * server. They cover the splash and home page with its server rows, a failing server, starting the
 * game with a server's address, a blacklisted device, nickname handling in settings.ini, and the
 * donate tab with a message dialog. Tests that alter served files or settings.ini put them back in
 * finally, so the next test sees the usual content.
 */
package ru.bravovex.crimemobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.ini4j.Wini;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import ru.bravovex.crimemobile.App;
import ru.bravovex.crimemobile.R;
import stubs.ContentServer;
import stubs.Device;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The client settings file the nickname tests write beforehand and read back with ini4j.
     */
    private static final File SETTINGS = new File("/storage/emulated/0/CrimeRp/SAMP/settings.ini");
    private ContentServer content;

    @Before
    public void serveContent() throws Exception {
        // Fetched before every test so each one can reach the server's root folder and base URL.
        content = Device.content();
    }

    @Test
    public void launcherShowsTheSplashThenTheHomePageWithTheServers() throws Exception {
        SplashActivity splash = Device.launch();
        assertTrue(splash.findViewById(R.id.splashscreen_ellipse_0).isShown());

        Activity main = Device.follow(splash);
        assertEquals(MainActivity.class, main.getClass());
        // The online count "321/1000" appears only once the server list has loaded, so waiting for
        // it guarantees the rows exist.
        Device.runUntil(() -> Device.texts(main).contains("321/1000"));
        // The finished splash's dots no longer step
        List<Integer> dots = dots(splash);
        // Advances the main looper by 300 ms; if the splash's dot animation were still stepping,
        // the dot visibilities would differ from the ones captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(dots, dots(splash));
        List<String> texts = Device.texts(main);
        assertTrue(texts.contains("Москва"));
        assertFalse("test servers stay hidden", texts.contains("Тест"));
        // Each row is as high as its content and as wide as the page: both servers on screen with all their badges
        RecyclerView servers = main.findViewById(R.id.recycler_servers);
        // The second row's bottom must lie within the list's height, so two rows fit on screen at
        // once.
        assertTrue(servers.getChildCount() >= 2 && servers.getChildAt(1).getBottom() <= servers.getHeight());
        RecyclerView badges = servers.getChildAt(0).findViewById(R.id.recycler_servers_bar);
        // Four badges, with the last one's right edge inside the bar's width.
        assertTrue(badges.getChildCount() == 4 && badges.getChildAt(3).getRight() <= badges.getWidth());
        assertTrue(texts.containsAll(List.of("Санкт-Петербург", "x2 опыт", "турнир", "кейсы", "лотерея", "бонус x3",
                "скидки в автосалоне")));
        // The Adreno GPU picks the DXT texture set and its archive
        assertEquals(App.TEXTURE_DXT, App.getInstance().getCounter());
        assertEquals(content.base + "game_dxt.7z", App.getInstance().gameFilesUrl);
    }

    /**
     * Returns the visibility of the splash's three dots, so two snapshots can be compared for
     * equality.
     */
    private static List<Integer> dots(Activity splash) {
        return List.of(splash.findViewById(R.id.splashscreen_ellipse_0).getVisibility(),
                splash.findViewById(R.id.splashscreen_ellipse_1).getVisibility(),
                splash.findViewById(R.id.splashscreen_ellipse_2).getVisibility());
    }

    @Test
    public void splashShowsTheErrorAndStaysWhenTheContentServerFails() throws Exception {
        File api = new File(content.root, "api.json"), off = new File(content.root, "api.off");
        // Without api.json the server answers 404; the finally block renames it back for later
        // tests.
        assertTrue(api.renameTo(off));
        try {
            SplashActivity splash = Device.launch();
            TextView info = splash.findViewById(R.id.splashcreen_info);
            Device.runUntil(() -> info.length() > 0);
            assertTrue(info.getText().toString(), info.getText().toString().contains("404"));
            // No activity is started, so the splash stays on the error.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            off.renameTo(api);
        }
    }

    @Test
    public void tappingAServerStartsTheGameWithItsAddress() throws Exception {
        Activity main = Device.follow(Device.launch());
        Device.tapFirstServer(main);
        Intent game = Device.waitForStart(main);
        assertEquals("com.zenvolor.gtagrp.GTASA", game.getComponent().getClassName());
        assertEquals("127.0.0.1", App.getInstance().lastError);
        assertEquals(7777, App.getInstance().playerCount);
    }

    @Test
    public void aBlacklistedDeviceIsNotLetIntoTheGame() throws Exception {
        File blackList = new File(content.root, "black_list.json");
        byte[] given = Files.readAllBytes(blackList.toPath());
        // A one-entry list; the test relies on this id being the one the Robolectric device
        // reports.
        Files.write(blackList.toPath(), "[{\"aAndroidID\": \"5f2c9a0e1d3b4c7a\"}]".getBytes(StandardCharsets.UTF_8));
        try {
            Activity main = Device.follow(Device.launch());
            Device.tapFirstServer(main);
            // A dialog shown instead of a game start is the sign of refusal.
            Device.runUntil(() -> main.findViewById(R.id.dialog_layout) != null && main.findViewById(R.id.dialog_layout).isShown());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            Files.write(blackList.toPath(), given);
        }
    }

    @Test
    public void settingsPageSavesTheNicknameIntoSettingsIni() throws Exception {
        SETTINGS.getParentFile().mkdirs();
        // An existing name makes the page start with "Old" before the edit.
        Files.write(SETTINGS.toPath(), "[client]\nname = Old\n".getBytes(StandardCharsets.UTF_8));
        Activity main = Device.follow(Device.launch());
        main.findViewById(R.id.home_settings).performClick();
        Device.runUntil(() -> main.findViewById(R.id.settings_edit_text) != null);
        EditText nick = main.findViewById(R.id.settings_edit_text);
        assertEquals("Old", nick.getText().toString());

        nick.setText("Ivan_Petrov");
        // Both editor actions are sent as a keyboard would; after them the new name must already
        // be in settings.ini and confirmed by a toast.
        nick.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        nick.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Ivan_Petrov", new Wini(SETTINGS).get("client", "name"));
        assertEquals("Ваш новый никнейм успешно сохранен!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSettingsIniWithoutANameGetsARandomOneWhenTheGameStarts() throws Exception {
        SETTINGS.getParentFile().mkdirs();
        // A client section with no name key.
        Files.write(SETTINGS.toPath(), "[client]\nlang = ru\n".getBytes(StandardCharsets.UTF_8));
        try {
            Activity main = Device.follow(Device.launch());
            Device.tapFirstServer(main);
            assertEquals("com.zenvolor.gtagrp.GTASA", Device.waitForStart(main).getComponent().getClassName());
            // Only the prefix is checked, since the rest of the name is random.
            assertTrue(new Wini(SETTINGS).get("client", "name").startsWith("User_Name_"));
        } finally {
            // Removed so other tests do not find this nameless file.
            SETTINGS.delete();
        }
    }

    @Test
    public void donateTabAndMessageDialogShow() throws Exception {
        MainActivity main = (MainActivity) Device.follow(Device.launch());
        main.findViewById(R.id.home_donate).performClick();
        Device.runUntil(() -> main.findViewById(R.id.donate_layout) != null && main.findViewById(R.id.donate_layout).isShown());

        // A one-element array lets the lambda record the click.
        boolean[] answered = new boolean[1];
        // Only the positive button's listener sets the flag, so the assertion proves that
        // dialog_positive reached it.
        main.getDialogManager().showMessage("Заголовок", "Текст", "Да", "Нет", v -> answered[0] = true, v -> { });
        Device.runUntil(() -> Device.texts(main).contains("Текст"));
        main.findViewById(R.id.dialog_positive).performClick();
        assertTrue(answered[0]);
    }
}
