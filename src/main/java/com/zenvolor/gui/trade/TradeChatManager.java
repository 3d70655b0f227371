/*
 * Slides a chat panel down over the trade screen, lists trade messages pushed from native code,
 * and sends the typed text back to native code as windows-1251 bytes. Messages pile up in one list
 * whether or not the panel is shown, and the adapter is refreshed only while the chat is open.
 * showChat wires the send and keyboard listeners, clears the input and animates the panel in. The
 * close button animates it out and, after 300 ms, hides the keyboard, dismisses and calls
 * showTrading(true). reset clears the messages and destroys the view.
 */
package com.zenvolor.gui.trade;

import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import tradechat.ChatAdapter;
import tradechat.ChatMessage;

import app.ui.ViewUtils;
import app.ui.PressScaleTouchListener;

import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;

public class TradeChatManager extends FadingOverlay {

    private final ArrayList<ChatMessage> messages = new ArrayList<>();

    private Button closeButton;
    private View sendButton;
    private ChatAdapter chatAdapter;
    private EditText messageInput;
    /**
     * Holds the text last read from the input; showChat resets it to empty.
     */
    private String pendingText = "";
    /**
     * Set by showChat and cleared only by reset, so addMessage also checks isAttached before
     * refreshing.
     */
    private boolean chatOpen = false;

    public TradeChatManager(NvEventQueueActivity e) {
        super(e);
    }

    /**
     * The panel starts one screen height above its place and fully transparent, then moves to 0
     * and fades in over 300 ms; on a screen 1080 pixels high it starts at -1080.
     */
    private void animateIn() {
        if(this.isAttached()) {
            Display display = this.activity.getWindowManager().getDefaultDisplay();
            Point screen = new Point();
            display.getSize(screen);
            this.container.clearAnimation();
            container.setTranslationY(-screen.y);
            container.setAlpha(0.0F);
            this.container.animate()
                    .setDuration(300L)
                    .translationY(0)
                    .alpha(1)
                    .start();
        }
    }

    private void onCloseClicked(View view) {
        closeButton.setOnTouchListener(new PressScaleTouchListener(activity, closeButton));
        animateOut();
    }

    private void onSendClicked(View view) {
        sendButton.setOnTouchListener(new PressScaleTouchListener(activity, sendButton));
        Editable text = messageInput.getText();
        // A null Editable keeps the previously read pendingText.
        if (text != null) pendingText = text.toString();
        // Only a text of 2 to 99 characters is sent.
        if (pendingText.length() < 2 || pendingText.length() > 99) return;
        try {
            // The native side receives the text as windows-1251 bytes, not as a Java String.
            // pendingText is read from the input on send and when Done or Next is pressed.
            returnTradeMessage(pendingText.getBytes("windows-1251"));
        } catch (UnsupportedEncodingException e) {
            // When the charset is unavailable nothing is sent and the input is left as it is.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateView() {
        if(!this.isAttached()) {
            this.container = (ViewGroup)((LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inventory_layout_chat, null);
            NvEventQueueActivity.getInstance().getAndroidUI().addView(this.container, -1, -1);

            RecyclerView chatRecycler = this.container.findViewById(R.id.inv_chat_body_with_messages);

            chatAdapter = new ChatAdapter(messages, this.activity);
            // A vertical, non-reversed list shows messages in the order they were added.
            chatRecycler.setLayoutManager(new LinearLayoutManager(NvEventQueueActivity.getInstance(), RecyclerView.VERTICAL, false));
            chatRecycler.setAdapter(chatAdapter);
            messageInput = this.container.findViewById(R.id.edit_message_in_chat);
            sendButton = this.container.findViewById(R.id.chat_button_send_message);

            closeButton = this.container.findViewById(R.id.inv_chat_close_chat);
            closeButton.setOnClickListener(this::onCloseClicked);

            // The chat stays out of the layout until showChat.
            this.container.setVisibility(View.GONE);
        }
    }

    public void addMessage(int playerID, int playerMessageColorROBG, String playerName, String message) {
        ChatMessage msg = new ChatMessage();
        msg.playerId = playerID;
        msg.color = playerMessageColorROBG;
        msg.playerName = playerName;
        msg.text = message;

        messages.add(msg);

        // A message added while the chat is closed stays in the list and appears the next time the
        // adapter refreshes.
        if(this.isAttached() && chatOpen) chatAdapter.refresh();
    }

    public native void returnTradeMessage(byte[] bytes);

    public void animateOut() {
        if(this.isAttached()) {
            Display display = this.activity.getWindowManager().getDefaultDisplay();
            Point screen = new Point();
            display.getSize(screen);
            this.container.clearAnimation();
            container.setTranslationY(0);
            container.setAlpha(1F);
            // Mirrors animateIn: the panel slides up by one screen height while fading to
            // transparent over 300 ms.
            this.container.animate().setDuration(300L).translationY(-screen.y).alpha(0).start();
            // The 300 ms delay matches the animation length, so the panel is hidden only after the
            // slide-out has finished.
            this.container.postDelayed(new Runnable() {
                public void run() {
                    if (activity.getCurrentFocus() != null) {
                        ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    }

                    hideChat();
                }
            }, 300L);
        }
    }

    public void reset() {
        this.chatOpen = false;
        messages.clear();
        // destroyView is called only when the view is attached.
        if (this.isAttached())
            this.destroyView();
    }

    public void hideChat() {
        this.dismiss();
        // Hands the screen back to the trading interface once the chat is gone.
        NvEventQueueActivity.getInstance().showTrading(true);
    }

    public void showChat() {
        this.refresh();
        if(this.isAttached()) {
            // Done or Next only copies the text into pendingText and hides the keyboard; it does
            // not send. Returning false leaves the default editor handling in place.
            messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                        Editable text=messageInput.getText();
                        if(text!=null) pendingText = text.toString();
                        if (activity.getCurrentFocus() != null) {
                            ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                        }
                    }

                    return false;
                }
            });

            sendButton.setOnClickListener(this::onSendClicked);

            // Both the field and pendingText are cleared, so every opening starts with an empty
            // message.
            messageInput.setText("");
            pendingText = "";

            this.chatOpen = true;
            ViewUtils.show(this.container, true);
            // animateIn runs after show so it starts from the offscreen, transparent position.
            this.animateIn();
        }
    }
}
