/*
 * Runs a chat overlay that keeps a rolling list of 50 messages in a RecyclerView, plus an input
 * row with history arrows, a send button and a slash button. The view-dependent fields are filled
 * only by onCreateView, and most methods guard on isAttached() before touching them. Keyboard mode
 * 1 fades the in-layout input row and uses the system soft keyboard. Keyboard mode 2 keeps that
 * row hidden, opens the activity's keyboard menu, and polls until it closes. Submitted text goes
 * to native code as windows-1251 bytes through onChatInputEndMethod, and clicks on the message
 * list are reported through onClickChatBox.
 */
package com.zenvolor.gui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.util.CustomRecyclerView;
import com.zenvolor.gui.util.LinearLayoutManagerWrapper;

import app.overlay.FadingOverlay;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import chatlist.ChatAdapter;
import chatlist.ChatMessage;

public class ChatManager extends FadingOverlay {
    /**
     * The same list instance is handed to ChatAdapter, so every add or remove here must be
     * followed by the matching notify call while attached, or the adapter's positions drift from
     * the data.
     */
    private final ArrayList<ChatMessage> messages = new ArrayList<>();
    /**
     * Mode 1 uses the in-layout input row with the system keyboard, and mode 2 uses the activity's
     * keyboard menu. The value is re-read from the activity only in onCreateView, and
     * activateInput compares it with the activity's current value.
     */
    private int keyboardMode = 1;
    private ConstraintLayout inputLayout;
    private boolean inputActive = false;
    private ImageView messageBox;
    private EditText messageInput;
    private ChatAdapter messageAdapter;
    /**
     * Despite its name, this runnable re-shows the input row and refocuses the field 60 ms after a
     * mode-1 activation. It is cancelled in destroyChat, hideInput and activateInput so a stale
     * run cannot reopen a closed row.
     */
    private Runnable hideRunnable = null;
    private CustomRecyclerView messagesView;
    /**
     * Newest entry is at index 0, and submitMessage caps the list at 20 entries.
     */
    public ArrayList<String> inputHistory = new ArrayList<>();
    /**
     * A value of 0 means no history entry is selected, and a value of n shows inputHistory.get(n -
     * 1) in the field.
     */
    public int historyIndex = 0;

    /**
     * Holds the draft left in the field when mode-1 input hides, and activateInput puts it back on
     * the next activation.
     */
    private String savedInput = null;

    public ChatManager(NvEventQueueActivity act) {
        super(act);

        // Заполнение чата пустыми сообщениями
        for (int i = 0; i < 50; i++) {
            // Prefilling 50 blank rows makes the list start at its 50-row cap, so the first real
            // message already pushes the oldest blank row out in addMessage.
            this.messages.add(new ChatMessage(0xFFFFFF00, " ", "", 0, 0));
        }
    }

    public void destroyChat() {
        // inputLayout exists only after onCreateView, so the pending runnable is cancelled only
        // while attached.
        if (isAttached()) {
            if (hideRunnable != null) {
                inputLayout.removeCallbacks(hideRunnable);
                hideRunnable = null;
            }
        }
        inputActive = false;
        ViewUtils.hide(container, true);
        super.dismiss();
    }

    // Скрытие ввода
    public void hideInput() {
        if (inputActive && isAttached()) {
            if (keyboardMode == 1) {
                historyIndex = 0;
                // Saving the draft here lets the next activateInput restore it.
                if (messageInput.getEditableText() != null) {
                    savedInput = messageInput.getEditableText().toString();
                }

                if (hideRunnable != null) {
                    inputLayout.removeCallbacks(hideRunnable);
                    hideRunnable = null;
                }

                if (activity.getCurrentFocus() != null) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }

                // Scrolling is locked while input is inactive and the list jumps to the newest
                // row, so the collapsed chat always shows the latest messages.
                messagesView.setVerticalScrollBarEnabled(false);
                messagesView.setEnableScrolling(false);

                messagesView.smoothScrollToPosition(messages.size() - 1);

                // Fades the row out over 150 ms through setViewVisibility instead of hiding it at
                // once.
                setViewVisibility(inputLayout, View.GONE);

                messageBox.setImageResource(R.drawable.ic_chat_bg_inactive);

                inputActive = false;
            } else if (keyboardMode == 2) {
                inputActive = false;

                messagesView.setVerticalScrollBarEnabled(false);
                messagesView.setEnableScrolling(false);

                messagesView.smoothScrollToPosition(messages.size() - 1);

                messageBox.setImageResource(R.drawable.ic_chat_bg_inactive);

                if (NvEventQueueActivity.getInstance().getKeyboardMenuManager().isOpen()) {
                    NvEventQueueActivity.getInstance().getKeyboardMenuManager().close();
                }
            }
        }
    }

    // Отправка текста в чат
    public void sendText(String message) {
        // Newlines are stripped before encoding, so a single line reaches native code. If the
        // charset were unsupported, cp1251Data would stay null and null would be passed on.
        byte[] cp1251Data = null;
        try {
            cp1251Data = message.replace("\n", "").getBytes("windows-1251");
        } catch (UnsupportedEncodingException ignored) {
        }
        onChatInputEndMethod(cp1251Data);
    }

    // Отправка сообщения с сохранением в историю
    public void submitMessage(String message) {
        if (!isAttached()) return;

        // With 20 entries, the oldest at index 19 is dropped before the insert at 0, so the size
        // stays at 20.
        if (inputHistory.size() >= 20) {
            inputHistory.remove(inputHistory.size() - 1);
        }
        inputHistory.add(0, message);

        sendText(message);
        // hideInput runs after sending, so in mode 1 it saves the field as the next draft. The
        // send paths clear the field before calling here, so that draft is empty.
        hideInput();
    }

    /**
     * Post-increment returns the old value, and the callers ignore it and read historyIndex
     * afterwards.
     */
    static int incrementHistoryIndex(ChatManager manager) {
        return manager.historyIndex++;
    }

    static int decrementHistoryIndex(ChatManager manager) {
        return manager.historyIndex--;
    }

    public void addMessage(int color, char id, String text, int state, int arrivalStatus) {
        // The low byte of color is dropped and 24 bits are kept. For example, 0xFF8800FF shifts
        // arithmetically to 0xFFFF8800, which masks to 0xFF8800 and formats as "ff8800".
        final int rgb = (color >> 8) & 0xFFFFFF;
        final String colorHex = String.format("%06x", rgb);
        // The "{ff8800}" prefix colors the start of the text, and ViewUtils.replaceColorTags
        // converts it together with any tags already inside text.
        final String colorTag = "{" + colorHex + "}";
        final String resultWithTags = colorTag + text;

        // The id char is HTML-escaped and wrapped in a font tag of the same color, for example
        // "<font color=#ff8800>A</font>".
        final String abbrHtml = "<font color=#" + colorHex + ">" + Html.escapeHtml(String.valueOf(id)) + "</font>";

        messages.add(new ChatMessage(color, abbrHtml, ViewUtils.replaceColorTags(resultWithTags), state, arrivalStatus));

        if (isAttached()) {
            // The adapter is notified of the insert before trimming. The list jumps to the
            // second-last row and then smooth-scrolls to the last one, but only when input is
            // inactive, so a reader scrolling through history is not moved.
            messageAdapter.notifyItemInserted(messages.size() - 1);

            if (!inputActive) {
                messagesView.scrollToPosition(messages.size() - 2);
                messagesView.smoothScrollToPosition(messages.size() - 1);
            }
        }

        // Trimming after the insert takes the list from 51 back to 50 rows, and
        // notifyItemRemoved(0) keeps the adapter's positions in step.
        if (messages.size() > 50) {
            messages.remove(0);

            if (isAttached()) {
                messageAdapter.notifyItemRemoved(0);
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreateView() {
        // The early return prevents inflating and adding a second container while one is attached.
        if (isAttached()) return;

        container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.chat, null);

        NvEventQueueActivity.getInstance().getBackUILayout().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The cast relies on the back UI layout giving its children FrameLayout.LayoutParams. The
        // container spans the width minus side margins and wraps its content's height.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.leftMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._94sdp);
        params.rightMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._147sdp);
        params.topMargin = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._7sdp);

        container.setLayoutParams(params);
        container.setZ(LayoutSizes.dividerThickness);

        final View finalizedContainer = container;

        // Поиск элементов
        messageBox = finalizedContainer.findViewById(R.id.msg_box);
        inputLayout = finalizedContainer.findViewById(R.id.input_layout);
        // The mode is captured here, and mode 2 hides the input row for the life of this view.
        keyboardMode = NvEventQueueActivity.getInstance().getKeyboard();
        if (keyboardMode == 2) {
            inputLayout.setVisibility(View.GONE);
        }
        final ImageView arrowUp = finalizedContainer.findViewById(R.id.arrow_up);
        final ImageView arrowDown = finalizedContainer.findViewById(R.id.arrow_down);
        final ConstraintLayout send = finalizedContainer.findViewById(R.id.btn_send);
        final ConstraintLayout buttonPalka = finalizedContainer.findViewById(R.id.btn_palka);
        messageInput = finalizedContainer.findViewById(R.id.msg);
        messagesView = finalizedContainer.findViewById(R.id.msg_messages);

        // Настройка RecyclerView
        final SimpleItemAnimator itemAnimator = (SimpleItemAnimator) messagesView.getItemAnimator();
        // Turning off change animations means item updates are not animated.
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
            messagesView.setItemAnimator(itemAnimator);
        }
        messagesView.setLayoutManager(new LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false));

        messageAdapter = new ChatAdapter(messages, activity);
        // Tapping the message list toggles input and always notifies native code afterwards,
        // whichever way it toggled.
        messageAdapter.setToggleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputActive) {
                    hideInput();
                } else {
                    activateInput();
                }

                onClickChatBox();
            }
        });
        messagesView.setAdapter(messageAdapter);
        messagesView.setVerticalScrollBarEnabled(false);
        // Scrolling starts locked, and activateInput unlocks it.
        messagesView.setEnableScrolling(false);
        messagesView.scrollToPosition(messages.size() - 1);

        // Обработчики нажатий
        arrowDown.setOnTouchListener(new PressScaleTouchListener(activity, arrowDown));
        arrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The down arrow moves toward newer entries, clamped at 0. For example, going from
                // index 2 to 1 shows inputHistory.get(0), the newest entry, and reaching 0 clears
                // the field.
                decrementHistoryIndex(ChatManager.this);

                if (historyIndex < 0) historyIndex = 0;

                if (historyIndex > 0) {
                    messageInput.setText(inputHistory.get(historyIndex - 1));
                    messageInput.setSelection(messageInput.getText().length());
                } else {
                    messageInput.setText("");
                }
            }
        });

        arrowUp.setOnTouchListener(new PressScaleTouchListener(activity, arrowUp));
        arrowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow moves toward older entries, and the step is undone past the end.
                // With 3 entries, index 3 becomes 4, and since 4 - 1 >= 3 it returns to 3. With no
                // history, 0 becomes 1 and then returns to 0, leaving the field untouched.
                incrementHistoryIndex(ChatManager.this);

                if (historyIndex - 1 >= inputHistory.size()) {
                    decrementHistoryIndex(ChatManager.this);
                }

                if (historyIndex > 0) {
                    messageInput.setText(inputHistory.get(historyIndex - 1));
                    messageInput.setSelection(messageInput.getText().length());
                }
            }
        });

        send.setOnTouchListener(new PressScaleTouchListener(activity, send));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Editable et = messageInput.getText();
                if (et != null) {
                    final String text = et.toString();
                    // Text of 100 or more characters is not sent and stays in the field. The field
                    // is cleared before submitMessage, so the draft hideInput saves is empty.
                    if (text.length() < 100) {
                        messageInput.setText("");
                        submitMessage(text);
                    }
                }
            }
        });

        buttonPalka.setOnTouchListener(new PressScaleTouchListener(activity, buttonPalka));
        buttonPalka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Editable editable = messageInput.getText();
                // The slash is inserted at the selection start, without replacing any selected
                // text.
                int cursor = messageInput.getSelectionStart();

                editable.insert(cursor, "/");
            }
        });

        messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Returning false lets the IME run its default handling as well.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    final Editable et = messageInput.getText();
                    if (et != null) {
                        final String text = et.toString();
                        if (text.length() < 100) {
                            messageInput.setText("");
                            submitMessage(text);
                        }
                        return false;
                    }
                }
                return false;
            }
        });

        // A fresh view starts collapsed: history position reset, soft keyboard hidden, input row
        // gone and inactive background shown.
        historyIndex = 0;
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

        inputLayout.setVisibility(View.GONE);
        messageBox.setImageResource(R.drawable.ic_chat_bg_inactive);

        // The container is created hidden, and showChat reveals it.
        ViewUtils.hide(container, false);
    }

    public void showChat() {
        super.refresh();

        isAttached();
        ViewUtils.show(container, true);
    }

    // Активация ввода
    public void activateInput() {
        // If the activity's keyboard mode differs from the one this view was built with, the view
        // is torn down and showChat is called, returning without opening input. keyboardMode
        // changes only when onCreateView runs again.
        if (keyboardMode != NvEventQueueActivity.getInstance().getKeyboard()) {
            if (isAttached()) {
                if (hideRunnable != null) {
                    inputLayout.removeCallbacks(hideRunnable);
                    hideRunnable = null;
                }
            }
            ViewUtils.hide(container, false);
            super.destroyView();
            showChat();
            return;
        }

        if (!inputActive && isAttached() && keyboardMode == 1) {
            messagesView.setVerticalScrollBarEnabled(true);
            messagesView.setEnableScrolling(true);

            // The row fades in over 150 ms, and the runnable below sets it visible and refocuses
            // after 60 ms.
            setViewVisibility(inputLayout, View.VISIBLE);
            messageBox.setImageResource(R.drawable.ic_chat_bg_active);

            inputActive = true;

            messageInput.requestFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(messageInput, 1);

            if (hideRunnable != null) {
                inputLayout.removeCallbacks(hideRunnable);
                hideRunnable = null;
            }

            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    inputLayout.setVisibility(View.VISIBLE);
                    messageInput.requestFocus();
                }
            };
            inputLayout.postDelayed(hideRunnable, 60);

            historyIndex = 0;

            // Restores the draft that hideInput saved, with the cursor placed at its end.
            if (savedInput != null) {
                messageInput.setText(savedInput);
                messageInput.setSelection(messageInput.getText().length());
            }
        } else if (!inputActive && isAttached() && keyboardMode == 2) {
            inputActive = true;

            messagesView.setVerticalScrollBarEnabled(true);
            messagesView.setEnableScrolling(true);

            messageBox.setImageResource(R.drawable.ic_chat_bg_active);

            NvEventQueueActivity.getInstance().getKeyboardMenuManager().open();
            // Opens the keyboard menu and starts the polling that hides input once the menu
            // closes.
            hideWhenKeyboardClosed();
        }
    }

    // JNI методы
    public native void onClickChatBox();

    public native void onChatInputEndMethod(byte[] message);

    /**
     * Requires onCreateView to have run, since messageInput is used directly. The field is
     * prefilled, for example "/call 12", with the cursor at the end.
     */
    public void startCall(int id) {
        if (!inputActive) activateInput();

        messageInput.setText("/call " + id);

        messageInput.setSelection((messageInput.getText()).length());
    }

    /**
     * Works like startCall, but the trailing space leaves the cursor ready for the message body,
     * for example "/sms 12 ".
     */
    public void startSms(int id) {
        if (!inputActive) activateInput();

        messageInput.setText("/sms " + id + " ");

        messageInput.setSelection((messageInput.getText()).length());
    }

    public void setViewVisibility(View view, int visibility) {
        // Returning when the view is already at the target visibility avoids replaying the fade.
        if (view.getVisibility() == visibility) return;

        // The view is made visible first so a fade-out is actually drawn. The alpha goes 0→1 when
        // showing and 1→0 otherwise over 150 ms, and the end action applies the final GONE or
        // VISIBLE state.
        view.setVisibility(View.VISIBLE); // обязательно сделать видимой до анимации
        view.clearAnimation();

        // Начальное состояние прозрачности
        view.setAlpha(visibility == View.VISIBLE ? 0f : 1f);

        view.animate()
                .alpha(visibility == View.VISIBLE ? 1f : 0f)
                .setDuration(150)
                .withEndAction(new Runnable() {
                    public void run() {
                        view.setVisibility(visibility); // скрыть или показать полностью
                    }
                }).start();
    }

    /**
     * Checks the keyboard menu on the main looper every 100 ms while mode-2 input is active. Each
     * run re-checks the guards, so polling stops once input goes inactive, the view detaches or
     * the mode is not 2.
     */
    private void hideWhenKeyboardClosed() {
        if (!inputActive) return;
        if (!isAttached()) return;
        if (keyboardMode != 2) return;

        if (NvEventQueueActivity.getInstance().getKeyboardMenuManager().isOpen() == false) {
            hideInput();
        } else {
            // When the menu reports busy, input is hidden at once and the menu's transition is
            // completed without waiting for the next poll.
            if (NvEventQueueActivity.getInstance().getKeyboardMenuManager().isBusy()) {
                hideInput();

                NvEventQueueActivity.getInstance().getKeyboardMenuManager().completeTransition();
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideWhenKeyboardClosed();
                    }
                }, 100);
            }
        }
    }
}
