/*
 * Drives the game's two chat screens under Robolectric. Their native engine calls are replaced by
 * shadows that record each outgoing call as a string in the shared replies list. Each test starts
 * the game, sets the static keyboard value that Settings.getKeyboard returns, and calls a chat
 * manager the way the engine would. It then taps views or keyboard keys and compares the replies
 * in order. Because replies and keyboard are static, the @Before method clears replies, and each
 * test must set keyboard before it opens a chat.
 */
package com.zenvolor.gui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.recon.ReconManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bravovex.crimemobile.R;
import stubs.Device;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ChatTest.Settings.class, ChatTest.OldChatSide.class, ChatTest.NewChatSide.class})
public class ChatTest {
    // Filled in call order by all three shadows, so a test's expected list also checks the order
    // in which the screens call the engine.
    static final List<String> replies = new ArrayList<>();
    // Not reset by the @Before method, so each test sets it before it opens a chat.
    static int keyboard;

    /** The engine's keyboard setting: 1 in-game keyboard (new chat) or system one (old chat), 2 the other.
     *  (static: the game activity's shadow object may come from another test class's shadow). */
    @Implements(NvEventQueueActivity.class)
    public static class Settings extends ShadowActivity {
        @Implementation
        protected static int getKeyboard() {
            return keyboard;
        }
    }

    /** The engine's end of the older chat. */
    @Implements(ChatManager.class)
    public static class OldChatSide {
        @Implementation
        protected void onClickChatBox() {
            // Recorded as "box", so a test can check that a tap on a message row reached the
            // engine before the typed line did.
            replies.add("box");
        }

        @Implementation
        protected void onChatInputEndMethod(byte[] message) {
            // Decodes with windows-1251, the single-byte Cyrillic code page, so the tests can
            // compare against plain Java strings; bytes sent in another encoding would not compare
            // equal.
            replies.add(new String(message, Charset.forName("windows-1251")));
        }
    }

    /** The engine's end of the new chat. */
    @Implements(NewChatManager.class)
    public static class NewChatSide {
        @Implementation
        protected void onChatInputEndMethod(byte[] text, int mode) {
            // Appends the chat mode after a comma: "Сбор в 18:00,2" means that line went with mode
            // 2, and "/дай,0" went with mode 0.
            replies.add(new String(text, Charset.forName("windows-1251")) + "," + mode);
        }

        @Implementation
        protected void SendResponse(int response) {
            // SendResponse codes appear as bare numbers, such as "10" from the binder button.
            replies.add(String.valueOf(response));
        }
    }

    private NvEventQueueActivity game;

    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        replies.clear();
        game = Device.startGame();
    }

    // Rows are bound only during layout, so the holder for position 49 stays null until the scroll
    // has been laid out; runUntil waits for that. The tests expect the message they just added at
    // this position.
    private TextView lastRow(int list) {
        RecyclerView rows = game.findViewById(list);
        rows.scrollToPosition(49);
        Device.runUntil(() -> rows.findViewHolderForAdapterPosition(49) != null);
        return (TextView) rows.findViewHolderForAdapterPosition(49).itemView;
    }

    private void tapKey(View view, String label) {
        // Walks the view tree depth first and clicks every Button whose text equals label. A label
        // shown on two buttons is clicked twice, and a label that is not shown clicks nothing
        // without failing the test.
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) view.performClick();
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapKey(((ViewGroup) view).getChildAt(i), label);
    }

    private void typeOnTheGameKeyboard() {
        View keys = game.getKeyboardMenuManager().memberItems.view;
        // Fails first if the chat did not bring up the in-game keyboard, before any key is tapped.
        assertTrue(keys.isShown());
        // Three taps in order type "/да".
        tapKey(keys, "/");
        tapKey(keys, "д");
        tapKey(keys, "а");
    }

    @Test
    public void theOlderChatShowsAMessageInItsColourAndSendsTheTypedLine() {
        // For the older chat, 1 selects the system keyboard, so the line is set straight on the
        // EditText.
        keyboard = 1;
        ChatManager chat = game.getChatManager();
        chat.showChat();
        chat.addMessage(0x00FF00FF, 'A', "Привет", 0, 0);
        TextView row = lastRow(R.id.msg_messages);
        // The row shows the char argument followed by the message.
        assertEquals("AПривет", row.getText().toString());
        row.performClick();
        ((EditText) game.findViewById(R.id.msg)).setText("/me машет");
        game.findViewById(R.id.btn_send).performClick();
        // The row tap's "box" comes first, then the line sent by the send button.
        assertEquals(Arrays.asList("box", "/me машет"), replies);
    }

    @Test
    public void theOlderChatSendsWhatTheGameKeyboardTyped() {
        // For the older chat, 2 selects the in-game keyboard, so activateInput must show the
        // keyboard menu.
        keyboard = 2;
        ChatManager chat = game.getChatManager();
        chat.showChat();
        chat.activateInput();
        typeOnTheGameKeyboard();
        tapKey(game.getKeyboardMenuManager().memberItems.view, "Ввод");
        // The line is not recorded at the moment Enter is tapped, so the test waits for the first
        // reply.
        Device.runUntil(() -> !replies.isEmpty());
        assertEquals(Arrays.asList("/да"), replies);
        // Enter must also close the in-game keyboard.
        assertTrue(!game.getKeyboardMenuManager().isOpen());
    }

    @Test
    public void theNewChatSendsTheLineInTheChosenChatAndOpensTheBinder() {
        // For the new chat, 2 keeps the system keyboard, so the line is set on input_zone
        // directly.
        keyboard = 2;
        NewChatManager chat = game.getNewChatManager();
        chat.showChatPage();
        chat.addMessage(0x00FF00FF, 'A', "Привет", 0, 0);
        TextView row = lastRow(R.id.chat_recycler);
        assertEquals("AПривет", row.getText().toString());
        ReconManager recon = game.getReconManager();
        // The panel is made visible first, so the test can see it hide when the row is tapped and
        // come back after sending.
        recon.setVisible(true);
        row.performClick();
        // the admin's spectator panel steps aside while a line is typed
        Device.runUntil(() -> recon.container.getVisibility() == View.GONE);
        // select_button and then org_button choose the chat that the line goes to; the mode 2
        // expected below follows from this choice.
        game.findViewById(R.id.select_button).performClick();
        game.findViewById(R.id.org_button).performClick();
        EditText line = game.findViewById(R.id.input_zone);
        line.setText("Сбор в 18:00");
        // DONE sends the line, and the spectator panel must be visible again afterwards.
        line.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, recon.container.getVisibility());
        game.findViewById(R.id.binder_button).performClick();
        // The binder button's SendResponse(10) is recorded after the sent line.
        assertEquals(Arrays.asList("Сбор в 18:00,2", "10"), replies);
    }

    @Test
    public void theNewChatSendsWhatTheGameKeyboardTyped() {
        // For the new chat, 1 selects the in-game keyboard; typed text reaches input_zone on the
        // chat's polls rather than at once, hence the wait.
        keyboard = 1;
        NewChatManager chat = game.getNewChatManager();
        chat.showChatPage();
        chat.openInput();
        typeOnTheGameKeyboard();
        EditText line = game.findViewById(R.id.input_zone);
        Device.runUntil(() -> line.getText().toString().equals("/да"));
        // the last letter comes between two of the chat's 100 ms polls, just before Enter
        tapKey(game.getKeyboardMenuManager().memberItems.view, "й");
        // 50 ms is half a poll period, so "й" has not yet been copied when Enter is tapped; the
        // expected "/дай,0" shows that Enter still sends the full text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        tapKey(game.getKeyboardMenuManager().memberItems.view, "Ввод");
        Device.runUntil(() -> !replies.isEmpty());
        assertEquals(Arrays.asList("/дай,0"), replies);
    }

    @Test
    public void theNewChatsSendButtonWithAnEmptyLineSendsNothing() {
        keyboard = 2;
        NewChatManager chat = game.getNewChatManager();
        chat.showChatPage();
        chat.openInput();
        // With input_zone empty, the send button must call neither onChatInputEndMethod nor
        // SendResponse.
        game.findViewById(R.id.send_button).performClick();
        assertTrue(replies.isEmpty());
    }
}
