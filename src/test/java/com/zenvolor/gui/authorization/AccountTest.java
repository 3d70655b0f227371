/*
 * Walks a player's path before play (login, registration, appearance, fingerprint, server choice,
 * both spawn pickers and loading) through the real views, with Robolectric shadows replacing each
 * screen's native reply call. Every shadow appends one comma-joined string to the static replies
 * list, so a test asserts the exact sequence the engine would receive. The game is started before
 * each test and the list is emptied only afterwards, so nothing sent while starting is counted.
 * tapRow waits for a list row to be laid out before clicking it, because rows appear only after
 * the list has been filled.
 */
package com.zenvolor.gui.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.fingerprint.FingerPrintAuth;
import com.zenvolor.gui.registration.RegistrationManager;
import com.zenvolor.gui.registration.RegistrationPedManager;
import com.zenvolor.gui.selector.SelectServerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bravovex.crimemobile.R;
import stubs.Device;
import ui.loading.LoadingMenu;

/** The screens a player meets before playing: login, registration, appearance, fingerprint, server and spawn choice, loading. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AccountTest.Login.class, AccountTest.Registration.class, AccountTest.Appearance.class, AccountTest.Fingerprint.class,
        AccountTest.Selector.class, AccountTest.OldSpawn.class, AccountTest.NewSpawn.class})
public class AccountTest {
    /** What the engine received, one entry per native call. */
    static final List<String> replies = new ArrayList<>();

    // Decodes native byte arrays as windows-1251; an empty array decodes to an empty string, which
    // is why button-only replies end in a bare comma such as "3,1,".
    static String text(byte[] data) {
        return new String(data, Charset.forName("windows-1251"));
    }

    // Records the control id, its value and the decoded text, e.g. "1,1,Ivan_Ivanov" for the name
    // field.
    @Implements(AuthorizationManager.class)
    public static class Login {
        @Implementation
        protected void SendResponse(int id, int val, byte[] data) {
            replies.add(id + "," + val + "," + text(data));
        }
    }

    @Implements(RegistrationManager.class)
    public static class Registration {
        @Implementation
        protected void SendResponse(int callId, int param1, byte[] param2) {
            replies.add(callId + "," + param1 + "," + text(param2));
        }
    }

    // All three arguments are ints, so appearance replies carry no text.
    @Implements(RegistrationPedManager.class)
    public static class Appearance {
        @Implementation
        protected void SendResponse(int callId, int param1, int param2) {
            replies.add(callId + "," + param1 + "," + param2);
        }
    }

    // The decoded data is the device's Android ID in both outcomes; only the result code tells
    // success from cancel.
    @Implements(FingerPrintAuth.class)
    public static class Fingerprint {
        @Implementation
        protected void sendFingerPrintResult(int requestId, int resultCode, byte[] data) {
            replies.add(requestId + "," + resultCode + "," + text(data));
        }
    }

    @Implements(SelectServerFragment.class)
    public static class Selector {
        @Implementation
        protected void onSelectServer(int index, String host, int port, boolean available) {
            replies.add(index + "," + host + "," + port + "," + available);
        }
    }

    // The old and new spawn pickers are different classes of the same simple name, so each is
    // shadowed by its full name.
    @Implements(com.zenvolor.gui.spawn.SpawnManager.class)
    public static class OldSpawn {
        @Implementation
        protected void onReturnSpawnId(int spawnId) {
            replies.add(String.valueOf(spawnId));
        }
    }

    @Implements(com.zenvolor.gui.spawnmenu.SpawnManager.class)
    public static class NewSpawn {
        @Implementation
        protected void SendResponse(int type, int id, int action) {
            replies.add(type + "," + id + "," + action);
        }
    }

    private NvEventQueueActivity game;

    // Clearing after the start means replies holds only what the test's own actions send.
    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        game = Device.startGame();
        replies.clear();
    }

    private void type(int field, String text) {
        ((EditText) game.findViewById(field)).setText(text);
    }

    /** Taps the list's row that shows the text, once the list has laid it out. */
    static void tapRow(RecyclerView list, String text) {
        // One list serves as the search result and, once a match is found, as the holder of the
        // matching row.
        ArrayList<View> found = new ArrayList<>();
        Device.runUntil(() -> {
            // Rows are searched in child order and the loop stops at the first row that contains
            // the text.
            for (int i = 0; i < list.getChildCount() && found.isEmpty(); i++) {
                // findViewsWithText appends matching descendants of this row to found.
                list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                // The matching child view is replaced by the whole row, so the click reaches the
                // row's own listener rather than an inner text view.
                if (!found.isEmpty()) found.set(0, list.getChildAt(i));
            }
            // The condition is retried until a row shows the text, because rows may not be laid
            // out yet when tapRow is called.
            return !found.isEmpty();
        });
        found.get(0).performClick();
    }

    @Test
    public void theLoginFormSendsNamePasswordRememberLoginAndRegister() {
        game.getAuthorizationManager().showScreen();
        // The name and password are left empty while the third and fourth strings are expected as
        // visible text.
        game.getAuthorizationManager().fillForm("", "", "Москва", "321/1000");
        assertTrue(Device.texts(game).containsAll(Arrays.asList("Москва", "321/1000")));
        type(R.id.auth_username_edit, "Ivan_Ivanov");
        type(R.id.auth_password_edit, "secret12");
        // The checkbox click must send its own reply, since the expected list has an entry for it
        // between password and login.
        game.findViewById(R.id.auth_remember_checkbox).performClick();
        game.findViewById(R.id.auth_login_button).performClick();
        game.findViewById(R.id.auth_account_registration_button).performClick();
        // Each control sends its own id from 1 to 5 with value 1: name and password carry their
        // text, while remember, login and register carry an empty string.
        assertEquals(Arrays.asList("1,1,Ivan_Ivanov", "2,1,secret12", "3,1,", "4,1,", "5,1,"), replies);
    }

    @Test
    public void theRegistrationFormSendsEachValidFieldAndItsButtons() {
        game.getRegistrationManager().resume();
        type(R.id.registration_account_username_placeholder, "Ivan");
        type(R.id.registration_account_surname_placeholder, "Ivanov");
        type(R.id.registration_account_password_placeholder, "secret12");
        type(R.id.registration_account_invite_placeholder, "Petr_Petrov");
        ((EditText) game.findViewById(R.id.registration_account_invite_placeholder)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        game.findViewById(R.id.registration_account_next_button).performClick();
        game.findViewById(R.id.registration_account_is_exist_button).performClick();
        // Traced in input order: ids 1 to 4 carry name, surname, password and invite, then next
        // sends 5 and is-exist sends 6, both with empty text.
        assertEquals(Arrays.asList("1,1,Ivan", "2,1,Ivanov", "3,1,secret12", "4,1,Petr_Petrov", "5,1,", "6,1,"), replies);
    }

    @Test
    public void aTwoLetterLoginNameAndAnInvalidInviteSendNothingAndLeaveTheInviteUnmarked() {
        game.getAuthorizationManager().showScreen();
        // A two-letter name must not be sent, and the empty replies list below proves it.
        type(R.id.auth_username_edit, "Iv");
        game.getRegistrationManager().resume();
        // An invite containing a space and '!' is rejected even with Done, so nothing is sent and
        // the check mark stays hidden.
        type(R.id.registration_account_invite_placeholder, "Petr Petrov!");
        ((EditText) game.findViewById(R.id.registration_account_invite_placeholder)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(replies.isEmpty());
        // assertNotEquals allows either INVISIBLE or GONE, as long as the mark is not shown.
        assertNotEquals(View.VISIBLE, game.findViewById(R.id.registration_account_invite_check).getVisibility());
    }

    @Test
    public void theAppearanceStepSendsGenderSkinClothesAndStart() {
        RegistrationPedManager appearance = game.getRegistrationPedManager();
        appearance.resume();
        // The clothes name is expected on screen right away, with no wait.
        appearance.setClothesName("Куртка");
        assertTrue(Device.texts(game).contains("Куртка"));
        game.findViewById(R.id.registration_ped_women_container).performClick();
        game.findViewById(R.id.registration_ped_skin_black_container).performClick();
        game.findViewById(R.id.registration_ped_clothes_right_button).performClick();
        game.findViewById(R.id.registration_ped_start_game_button).performClick();
        // Women, black skin and clothes-right each send value 1 under ids 1, 2 and 3, and start
        // sends "5,1,0"; no entry with id 4 occurs in this flow.
        assertEquals(Arrays.asList("1,1,1", "2,1,1", "3,1,1", "5,1,0"), replies);
    }

    @Test
    public void aRecognisedFingerSendsSuccessWithTheDeviceIdAndCancelSendsZero() {
        // The Android ID is read before authentication, because both replies are expected to carry
        // it.
        String androidId = Settings.Secure.getString(game.getContentResolver(), Settings.Secure.ANDROID_ID);
        ShadowFingerprintManager sensor = Shadow.extract(game.getSystemService(Context.FINGERPRINT_SERVICE));
        // Without detected hardware and an enrolled fingerprint, the shadowed manager would not
        // let authentication proceed to a success.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        game.getFingerPrintAuth().authenticate(7, "Приложите палец");
        assertTrue(Device.texts(game).contains("Приложите палец"));
        // Simulates the sensor recognising a finger; the prompt is then expected to disappear.
        sensor.authenticationSucceeds();
        Device.runUntil(() -> !Device.texts(game).contains("Приложите палец"));
        game.getFingerPrintAuth().authenticate(8, "Приложите палец");
        // The second request, id 8, is ended with the cancel button instead of a finger.
        game.findViewById(R.id.br_fingerprint_butt).performClick();
        // The cancel reply is awaited rather than asserted at once, so both replies are present
        // before the comparison.
        Device.runUntil(() -> replies.size() == 2);
        // Request 7 ended with result code 1 and request 8 with result code 0; both carry the
        // Android ID.
        assertEquals(Arrays.asList("7,1," + androidId, "8,0," + androidId), replies);
    }

    @Test
    public void aServerTileIsSentAndCanBePickedAgainAfterAFailedConnection() {
        SelectServerFragment selector = game.getSelectServerFragment();
        // show2 is the entry point for the tile grid that this test checks.
        selector.show2();
        RecyclerView tiles = game.findViewById(R.id.selector_recycler);
        tapRow(tiles, "Санкт-Петербург");
        // The tiles fill the screen's width: two columns
        assertEquals(tiles.getChildAt(0).getTop(), tiles.getChildAt(1).getTop());
        // Advances the main looper by one second of fake time, so delayed work queued after the
        // tap runs before the checks that follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Open while the engine connects; a second tile meanwhile is not sent
        assertTrue(Device.texts(game).contains("Москва"));
        tapRow(tiles, "Москва");
        selector.onServerConnected(false);
        tapRow(tiles, "Москва");
        // Only two replies: Санкт-Петербург as index 1 on port 7779, then Москва as index 0 on
        // port 7777 after the failed connection; the tap on Москва during the connection sent
        // nothing.
        assertEquals(Arrays.asList("1,127.0.0.1,7779,true", "0,127.0.0.1,7777,true"), replies);
        // A successful connection closes the grid, so the tile text disappears.
        selector.onServerConnected(true);
        Device.runUntil(() -> !Device.texts(game).contains("Москва"));
    }

    @Test
    public void theOldSpawnPickerEntersTheTappedLocation() {
        com.zenvolor.gui.spawn.SpawnManager spawn = game.getSpawnManager();
        // The arguments are a name, two flags and the location's id; "Закрыто" has both flags
        // false.
        spawn.addSpawnLocation("Вокзал", true, true, 0);
        spawn.addSpawnLocation("Аэропорт", false, true, 1);
        spawn.addSpawnLocation("Закрыто", false, false, 2);
        spawn.showLocations();
        RecyclerView locations = game.findViewById(R.id.recycler_view_spawn_location);
        // Taps send nothing by themselves; only enter replies, with the id of Аэропорт, the last
        // row tapped.
        tapRow(locations, "Закрыто");
        tapRow(locations, "Аэропорт");
        game.findViewById(R.id.button_enter).performClick();
        assertEquals(Arrays.asList("1"), replies);
    }

    @Test
    public void theOldSpawnPickerEntersTheLocationTheGameMarkedWhenNoneIsTapped() {
        com.zenvolor.gui.spawn.SpawnManager spawn = game.getSpawnManager();
        spawn.addSpawnLocation("Вокзал", false, true, 0);
        // Here only Аэропорт has its first flag set, and with no tap enter sends its id 1.
        spawn.addSpawnLocation("Аэропорт", true, true, 1);
        spawn.showLocations();
        game.findViewById(R.id.button_enter).performClick();
        assertEquals(Arrays.asList("1"), replies);
    }

    @Test
    public void theNewSpawnPickerSendsTheTappedPointAndStart() {
        com.zenvolor.gui.spawnmenu.SpawnManager spawn = game.getSpawnMenuManager();
        spawn.show();
        // The points are added after show, so tapRow has to wait for their rows to be laid out.
        spawn.addSpawnPoint(5, 2, "Дом");
        spawn.addSpawnPoint(9, 1, "Работа");
        tapRow(game.findViewById(R.id.spawn_selector_rc), "Работа");
        game.findViewById(R.id.spawn_selector_start_game_button).performClick();
        // Tapping Работа immediately sends "1,9,0", carrying its first number 9; start then sends
        // "0,1,0".
        assertEquals(Arrays.asList("1,9,0", "0,1,0"), replies);
    }

    @Test
    public void theLoadingScreenShowsItsStatusAndATip() {
        LoadingMenu loading = game.getLoadingMenu();
        loading.show();
        loading.setStatus("Загрузка мира");
        List<String> texts = Device.texts(game);
        assertTrue(texts.contains("Загрузка мира"));
        // The tip shown must be the entry that tipIndex selects from tips, so the test needs no
        // fixed tip text.
        assertTrue(texts.contains(loading.tips[loading.tipIndex]));
        loading.hide();
        // Hiding is waited on, because the status text may leave the screen after hide returns.
        Device.runUntil(() -> !Device.texts(game).contains("Загрузка мира"));
    }
}
