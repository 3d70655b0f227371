/*
 * Drives the account registration overlay: it inflates registration_account full-screen, checks
 * each field as the player types and passes accepted text to native code through SendResponse.
 * Username, surname and password are checked after every edit. Valid text is stripped of newlines,
 * encoded as windows-1251 and sent with call ids 1, 2 and 3, while invalid text hides that field's
 * check icon and sets the next button border through setStatusIcon. The invite code is checked
 * only on the keyboard's done or search action and sent with id 4, and the next and exist buttons
 * send ids 5 and 6 with no field text. The field listeners, setStatusIcon and
 * updateFieldVisibility return early once close has cleared views.
 */
package com.zenvolor.gui.registration;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import java.io.UnsupportedEncodingException;

import ru.bravovex.crimemobile.R;

import validation.PatternValidator;

public class RegistrationManager extends FadingOverlay {
    /**
     * Each field row has a container, an input and a check icon; setStatusIcon addresses the icons
     * as 0 username, 1 surname, 2 password and 3 invite.
     */
    public static class RegistrationViews {
        ConstraintLayout usernameContainer = null;
        EditText usernameField = null;
        AppCompatImageView usernameCheck = null;

        ConstraintLayout surnameContainer = null;
        EditText surnameField = null;
        AppCompatImageView surnameCheck = null;

        ConstraintLayout passwordContainer = null;
        EditText passwordField = null;
        AppCompatImageView passwordCheck = null;

        ConstraintLayout inviteContainer = null;
        EditText inviteField = null;
        AppCompatImageView inviteCheck = null;

        ConstraintLayout nextButton = null;
        ConstraintLayout existContainer = null;
        TextView existButton = null;
    }
    public RegistrationViews views = null;

    /**
     * param1 is always 1 here; text is the text encoded as windows-1251 bytes.
     */
    public native void SendResponse(int callId, int param1, byte[] text);
    public RegistrationManager(NvEventQueueActivity activity) { super(activity); }

    @Override
    public void onCreateView() {
        if (isAttached()) return;

        views = new RegistrationViews();

        container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.registration_account, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(
                container,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // The cast assumes the front UI layout hands out FrameLayout params; any other parent type
        // would throw ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(layoutParams);

        // The container's Z is set to the value of LayoutSizes.subtitleTextSize, so it draws above
        // siblings in the same parent that have a lower Z.
        container.setZ(LayoutSizes.subtitleTextSize);

        views.usernameContainer = container.findViewById(R.id.registration_account_username);
        views.usernameField = container.findViewById(R.id.registration_account_username_placeholder);
        views.usernameCheck = container.findViewById(R.id.registration_account_username_check);

        views.usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text can still change after close, so the listener stops once views is null.
                if (views == null) return;
                String username = s.toString();
                PatternValidator patternValidator = new PatternValidator("^[A-Za-z_]{3,20}");
                int usernameLength = username.length();
                // The validator and the length bound must both pass, so the accepted length is 3
                // to 10; the 11-letter name Abcdefghijk is rejected whatever the pattern says.
                boolean isUsernameValid = patternValidator.matches(username) && usernameLength >= 3 && usernameLength <= 10;

                // Rejection hides the username check icon and gives the next button the
                // authorization_border drawable; acceptance changes no icon here.
                if (!isUsernameValid) {
                    setStatusIcon(0, false);
                    setStatusIcon(4, true);
                } else {
                    try {
                        // Newlines are removed only after the length check, so they still count
                        // toward the 3 to 10 limit.
                        username = username.replace("\n", "");
                        byte[] bytes = username.getBytes("windows-1251");
                        // If windows-1251 is unavailable the catch swallows the exception and
                        // nothing is sent.
                        SendResponse(1, 1, bytes);
                    } catch (java.io.UnsupportedEncodingException e) {
                        // ignore
                    }
                }
            }
        });

        views.surnameContainer = container.findViewById(R.id.registration_account_surname);
        views.surnameField = container.findViewById(R.id.registration_account_surname_placeholder);
        views.surnameCheck = container.findViewById(R.id.registration_account_surname_check);

        views.surnameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (views == null) return;
                String surname = s.toString();
                PatternValidator patternValidator = new PatternValidator("^[A-Za-z_]{3,20}");
                int surnameLength = surname.length();
                // Same rule as the username, pattern plus a length of 3 to 10, with failures shown
                // on icon 1.
                boolean isSurnameValid = patternValidator.matches(surname) && surnameLength >= 3 && surnameLength <= 10;

                if (!isSurnameValid) {
                    setStatusIcon(1, false);
                    setStatusIcon(4, true);
                } else {
                    try {
                        surname = surname.replace("\n", "");
                        byte[] bytes = surname.getBytes("windows-1251");
                        SendResponse(2, 1, bytes);
                    } catch (java.io.UnsupportedEncodingException e) {
                        // ignore
                    }
                }
            }
        });

        views.passwordContainer = container.findViewById(R.id.registration_account_password);
        views.passwordField = container.findViewById(R.id.registration_account_password_placeholder);
        views.passwordCheck = container.findViewById(R.id.registration_account_password_check);

        views.passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (views == null) return;
                String password = s.toString();
                int passwordLength = password.length();
                // Accepts 6 to 23 characters with no pattern, so a 24-character password fails, as
                // does an empty one.
                boolean isPasswordValid = 6 <= passwordLength && passwordLength < 24;
                if (!isPasswordValid) {
                    setStatusIcon(2, false);
                    setStatusIcon(4, true);
                } else {
                    try {
                        password = password.replace("\n", "");
                        byte[] bytes = password.getBytes("windows-1251");
                        SendResponse(3, 1, bytes);
                    } catch (java.io.UnsupportedEncodingException e) {
                        // ignore
                    }
                }
            }
        });

        views.inviteContainer = container.findViewById(R.id.registration_account_invite);
        views.inviteField = container.findViewById(R.id.registration_account_invite_placeholder);
        views.inviteCheck = container.findViewById(R.id.registration_account_invite_check);

        // Unlike the other fields, the invite code is read only when the keyboard action fires,
        // not on every edit.
        views.inviteField.setOnEditorActionListener(this::onInviteEditorAction);

        views.nextButton = container.findViewById(R.id.registration_account_next_button);
        views.nextButton.setOnTouchListener(new PressScaleTouchListener(activity, views.nextButton));
        // Next and exist carry no field text, so only the call id, 5 or 6, tells the native side
        // which was pressed.
        views.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String message = "";
                    message = message.replace("\n", "");
                    byte[] bytes = message.getBytes("windows-1251");
                    SendResponse(5, 1, bytes);
                } catch (java.io.UnsupportedEncodingException e) {
                    // ignore
                }
            }
        });

        views.existContainer = container.findViewById(R.id.registration_account_exist_container);
        views.existButton = container.findViewById(R.id.registration_account_is_exist_button);
        views.existButton.setOnTouchListener(new PressScaleTouchListener(activity, views.existButton));
        views.existButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String message = "";
                    message = message.replace("\n", "");
                    byte[] bytes = message.getBytes("windows-1251");
                    SendResponse(6, 1, bytes);
                } catch (java.io.UnsupportedEncodingException e) {
                    // ignore
                }
            }
        });

        ViewUtils.hide(container, false);
    }

    /**
     * Ids 0 to 3 show a field's check icon or make it INVISIBLE, which keeps its space in the
     * layout; 4 picks the next button border, authorization_border for true and
     * authorization_border_red for false; any other id does nothing.
     */
    public void setStatusIcon(int callId, boolean status) {
        if (views == null) return;
        switch (callId) {
            case 0:
                if (status) {
                    views.usernameCheck.setVisibility(View.VISIBLE);
                } else {
                    views.usernameCheck.setVisibility(View.INVISIBLE);
                }
                return;
            case 1:
                if (status) {
                    views.surnameCheck.setVisibility(View.VISIBLE);
                } else {
                    views.surnameCheck.setVisibility(View.INVISIBLE);
                }
                return;
            case 2:
                if (status) {
                    views.passwordCheck.setVisibility(View.VISIBLE);
                } else {
                    views.passwordCheck.setVisibility(View.INVISIBLE);
                }
                return;
            case 3:
                if (status) {
                    views.inviteCheck.setVisibility(View.VISIBLE);
                } else {
                    views.inviteCheck.setVisibility(View.INVISIBLE);
                }
                return;
            case 4:
                if (status) {
                    views.nextButton.setBackground(activity.getDrawable(R.drawable.authorization_border));
                } else {
                    views.nextButton.setBackground(activity.getDrawable(R.drawable.authorization_border_red));
                }
                return;
        }
    }
    /**
     * Clears views before hiding, so listeners and setters that fire afterwards return early;
     * onCreateView must run again before the screen is reused.
     */
    public void close() {
        views = null;
        ViewUtils.hide(container, true);
        super.dismiss();
    }
    /**
     * Needs no views, so it still works after close.
     */
    public void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
    /**
     * At 150 or less every row, the next button and the exist container are shown. Above that only
     * the row whose input has focus stays, and the rest become GONE, so height 300 with the
     * password focused leaves just the password row. With no input focused above 150, visibility
     * is left as it was.
     */
    public void updateFieldVisibility(int height) {
        if (views == null) return;

        if (height <= 150) {
            views.usernameContainer.setVisibility(View.VISIBLE);
            views.surnameContainer.setVisibility(View.VISIBLE);
            views.passwordContainer.setVisibility(View.VISIBLE);
            views.inviteContainer.setVisibility(View.VISIBLE);
            views.nextButton.setVisibility(View.VISIBLE);
            views.existContainer.setVisibility(View.VISIBLE);
        } else {
            // The four checks are separate ifs, but only one view in a window holds focus at a
            // time, so at most one of them applies.
            if (views.usernameField.isFocused()) {
                views.usernameContainer.setVisibility(View.VISIBLE);
                views.surnameContainer.setVisibility(View.GONE);
                views.passwordContainer.setVisibility(View.GONE);
                views.inviteContainer.setVisibility(View.GONE);
                views.nextButton.setVisibility(View.GONE);
                views.existContainer.setVisibility(View.GONE);
            }

            if (views.surnameField.isFocused()) {
                views.usernameContainer.setVisibility(View.GONE);
                views.surnameContainer.setVisibility(View.VISIBLE);
                views.passwordContainer.setVisibility(View.GONE);
                views.inviteContainer.setVisibility(View.GONE);
                views.nextButton.setVisibility(View.GONE);
                views.existContainer.setVisibility(View.GONE);
            }

            if (views.passwordField.isFocused()) {
                views.usernameContainer.setVisibility(View.GONE);
                views.surnameContainer.setVisibility(View.GONE);
                views.passwordContainer.setVisibility(View.VISIBLE);
                views.inviteContainer.setVisibility(View.GONE);
                views.nextButton.setVisibility(View.GONE);
                views.existContainer.setVisibility(View.GONE);
            }

            if (views.inviteField.isFocused()) {
                views.usernameContainer.setVisibility(View.GONE);
                views.surnameContainer.setVisibility(View.GONE);
                views.passwordContainer.setVisibility(View.GONE);
                views.inviteContainer.setVisibility(View.VISIBLE);
                views.nextButton.setVisibility(View.GONE);
                views.existContainer.setVisibility(View.GONE);
            }
        }
    }
    private boolean onInviteEditorAction(TextView v, int id, KeyEvent event) {
        // Other editor actions, such as next or go, are ignored.
        if (id == EditorInfo.IME_ACTION_SEARCH || id == EditorInfo.IME_ACTION_DONE) {
            if (views == null) return false;
            String inviteCode = views.inviteField.getText().toString();
            // This pattern also allows digits, and no separate length bound is applied here.
            PatternValidator patternValidator = new PatternValidator("^[A-Za-z0-9_]{3,20}");
            boolean isInviteCodeValid = patternValidator.matches(inviteCode);
            // An invalid code shows a long toast and hides the invite check icon but, unlike the
            // other fields, leaves the next button border alone.
            if (!isInviteCodeValid) {
                Toast.makeText(activity, "Никнейм игрока должен состоять из имени и фамилии через нижнее подчеркивание. Например: Ivan_Ivanov", Toast.LENGTH_LONG).show();
                setStatusIcon(3, false);
            } else {
                try {
                    inviteCode = inviteCode.replace("\n", "");
                    byte[] bytes = inviteCode.getBytes("windows-1251");
                    SendResponse(4, 1, bytes);
                } catch (java.io.UnsupportedEncodingException e) {
                    // ignore
                }
            }
        }
        // Returning false in every case leaves the action unconsumed, so the keyboard still
        // performs its default handling.
        return false;
    }

    /**
     * Refreshes the base overlay and shows the container only if it is still attached.
     */
    public void resume() {
        super.refresh();
        if (isAttached()) ViewUtils.show(container, true);
    }
}
