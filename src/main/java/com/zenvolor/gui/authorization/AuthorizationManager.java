/*
 * Builds a full-screen login form on the game activity's front UI layer and reports each user
 * action to native code through SendResponse. onCreateView inflates the layout once, keeps its
 * widgets in an AuthorizationViews holder and wires the listeners. The form starts hidden until
 * showScreen brings it up. The setters that native-facing code calls (fillForm, setFieldError,
 * setLoaderVisible, setRememberChecked and updateFieldsVisibility) change those widgets only while
 * views is set, and hide clears it. Each SendResponse call passes an action id, a value and a
 * windows-1251 payload: 1 is username, 2 is password, 3 is the remember toggle, 4 is login and 5
 * is registration.
 */
package com.zenvolor.gui.authorization;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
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

public class AuthorizationManager extends FadingOverlay
{
    /**
     * Native entry point: id selects the action, val is 1 for text and buttons or 0/1 for the
     * remember toggle, and data holds the encoded text, empty for buttons.
     */
    public native void SendResponse(int id, int val, byte[] data);
    /**
     * Holder for widgets found in the inflated layout; every field stays null until onCreateView
     * fills it, and hide drops the whole holder so later calls can tell the form is gone.
     */
    public static class AuthorizationViews
    {
        ConstraintLayout loaderContainer = null;
        ProgressBar loaderBar = null;

        ConstraintLayout headerContainer = null, usernameContainer = null, passwordContainer = null, helpContainer = null;
        TextView serverName = null, onlineCount = null;

        ConstraintLayout rememberCheckbox = null, loginButton = null;

        AppCompatImageView usernameError = null, passwordError = null, rememberCheckboxMark = null;

        TextView forgotPasswordLink = null, registrationButton = null;
        EditText usernameEdit = null, passwordEdit = null;

        ConstraintLayout accountExistContainer = null;
    }

    /**
     * Null before onCreateView and after hide; each method that touches widgets checks it first.
     */
    public AuthorizationViews views = null;
    /**
     * Last state passed to setRememberChecked; the checkbox click inverts it, so it must match
     * what the checkbox shows.
     */
    private boolean remembered = false;

    @Override
    public void onCreateView()
    {
        // Prevents inflating and adding a second copy of the form while the overlay is already
        // attached.
        if (isAttached()) return;

        views = new AuthorizationViews();
        // Inflated without a parent, so the layout params read next are the FrameLayout ones
        // created by addView with -1, -1, which is match parent both ways.
        container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.authorization, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams(); {
            params.width = -1;
            params.height = -1;
        }; container.setLayoutParams(params); container.setZ(LayoutSizes.subtitleTextSize);

        views.loaderContainer = container.findViewById(R.id.loader_container); {

            views.loaderBar = container.findViewById(R.id.loader_bar);
        }

        views.headerContainer = container.findViewById(R.id.auth_header_container); {
            views.serverName = container.findViewById(R.id.auth_server_name);
            views.onlineCount = container.findViewById(R.id.auth_online_count);
        }

        views.usernameContainer = container.findViewById(R.id.auth_username_container); {
            views.usernameEdit = container.findViewById(R.id.auth_username_edit);
            // Each edit that passes the username pattern is sent at once as action 1, with
            // newlines removed and the text encoded in windows-1251. An edit that fails the
            // pattern sends nothing and calls setFieldError with field 2.
            views.usernameEdit.addTextChangedListener(new TextWatcher()
            {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s)
                {
                    // The watcher can still fire after hide has cleared views, for example from a
                    // late text change, so it returns before touching any widget.
                    if (views == null) return;

                    String text = s.toString();
                    PatternValidator validator = new PatternValidator("^[A-Za-z0-9_]{3,20}");
                    if (!validator.matches(text)) setFieldError(2, true);
                    else
                    {
                        // The charset name throws a checked exception that must be caught; if it
                        // is thrown, nothing is sent.
                        try { byte[] data = text.replace("\n", "").getBytes("windows-1251"); SendResponse(1, 1, data); } catch (UnsupportedEncodingException ignored) {}
                    }
                }
            });
            views.usernameError = container.findViewById(R.id.auth_username_error);
        }

        views.passwordContainer = container.findViewById(R.id.auth_password_container); {
            views.passwordEdit = container.findViewById(R.id.auth_password_edit);
            // Only the length is checked: 6 to 24 characters inclusive are sent as action 2, so a
            // 5-character entry sends nothing and a 6-character one is sent whole. Out-of-range
            // input calls setFieldError with field 2.
            views.passwordEdit.addTextChangedListener(new TextWatcher()
            {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s)
                {
                    if (views == null) return;

                    String text = s.toString();
                    int count = text.length();
                    if (count < 6 || count > 24) setFieldError(2, true);
                    else
                    {
                        try { byte[] data = text.replace("\n", "").getBytes("windows-1251"); SendResponse(2, 1, data); } catch (UnsupportedEncodingException ignored) {}
                    }
                }
            });
            views.passwordError = container.findViewById(R.id.auth_password_error);
        }

        views.helpContainer = container.findViewById(R.id.auth_help_container); {
            views.rememberCheckbox = container.findViewById(R.id.auth_remember_checkbox);
            views.rememberCheckboxMark = container.findViewById(R.id.auth_remember_checkbox_mark);
            views.rememberCheckbox.setOnTouchListener(new PressScaleTouchListener(activity, views.rememberCheckbox));
            views.rememberCheckbox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Flips the stored state and redraws the checkbox, then sends action 3 with
                    // val 1 when it is now checked and 0 when cleared, with an empty payload.
                    boolean checked = !remembered;
                    setRememberChecked(checked);

                    try { byte[] data = "".replace("\n", "").getBytes("windows-1251"); SendResponse(3, (checked) ? 1 : 0, data); } catch (UnsupportedEncodingException ignored) {}
                }
            });

            views.forgotPasswordLink = container.findViewById(R.id.auth_forgot_password);
            views.forgotPasswordLink.setOnTouchListener(new PressScaleTouchListener(activity, views.forgotPasswordLink));
            views.forgotPasswordLink.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Hands the help address to whatever app handles a VIEW intent for it.
                    NvEventQueueActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/help")));
                }
            });
        }

        views.loginButton = container.findViewById(R.id.auth_login_button); {
            views.loginButton.setOnTouchListener(new PressScaleTouchListener(activity, views.loginButton));
            views.loginButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Login sends only action 4 with no data; the credentials were already sent
                    // field by field as they were typed.
                    try { byte[] data = "".replace("\n", "").getBytes("windows-1251"); SendResponse(4, 1, data); } catch (UnsupportedEncodingException ignored) {}
                }
            });
        }

        views.accountExistContainer = container.findViewById(R.id.auth_account_exist_container); {
            views.registrationButton = container.findViewById(R.id.auth_account_registration_button);
            views.registrationButton.setOnTouchListener(new PressScaleTouchListener(activity, views.registrationButton));
            views.registrationButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Registration is reported as action 5 with an empty payload.
                    try { byte[] data = "".replace("\n", "").getBytes("windows-1251"); SendResponse(5, 1, data); } catch (UnsupportedEncodingException ignored) {}
                }
            });
        }

        // The form stays hidden after creation; showScreen is what shows it.
        ViewUtils.hide(container, false);
    }

    /**
     * Field 0 toggles the username error icon and 1 the password error icon, where INVISIBLE keeps
     * their space in the layout. Field 2 swaps the login button's background between the two
     * border drawables, and any other value is ignored.
     */
    public void setFieldError(int field, boolean view)
    {
        // Убеждаемся что все корректно

        if (views == null) return;

        switch (field)
        {
            case 0:
            {
                if (view) views.usernameError.setVisibility(View.VISIBLE);
                else views.usernameError.setVisibility(View.INVISIBLE);
                break;
            }

            case 1:
            {
                if (view) views.passwordError.setVisibility(View.VISIBLE);
                else views.passwordError.setVisibility(View.INVISIBLE);
                break;
            }

            case 2:
            {
                if (view) views.loginButton.setBackground(activity.getDrawable(R.drawable.authorization_border));
                else views.loginButton.setBackground(activity.getDrawable(R.drawable.authorization_border_red));
                break;
            }

            default: break;
        }
    }

    public void hide()
    {
        // Clearing views first makes the text watchers and every guarded setter skip the widgets
        // before the container is hidden and the overlay dismissed.
        views = null;
        ViewUtils.hide(container, true);
        super.dismiss();
    }

    public void setLoaderVisible(boolean visible)
    {
        // Убеждаемся что все корректно

        if (views == null) return;

        // Visible shows the loader and makes the bar indeterminate so it animates. Hidden uses
        // GONE, so the loader takes no layout space.
        if (visible)
        {
            views.loaderContainer.setVisibility(View.VISIBLE);
            views.loaderBar.setIndeterminate(true);
        }
        else
        {
            views.loaderContainer.setVisibility(View.GONE);
            views.loaderBar.setIndeterminate(false);
        }
    }

    /**
     * Needs no views guard, since it uses only the activity.
     */
    public void showToast(String text)
    {
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
        toast.show();
    }

    public void updateFieldsVisibility(int height)
    {
        // Убеждаемся что все корректно

        if (views == null) return;

        // At a height of 150 or less, every section is shown. Above 150, only the section of the
        // focused edit stays visible: at 400 with the password focused, just the password
        // container remains. Above 150 with neither edit focused, nothing changes.
        if (height <= 150)
        {
            views.headerContainer.setVisibility(View.VISIBLE);
            views.usernameContainer.setVisibility(View.VISIBLE);
            views.passwordContainer.setVisibility(View.VISIBLE);
            views.helpContainer.setVisibility(View.VISIBLE);
            views.loginButton.setVisibility(View.VISIBLE);
            views.accountExistContainer.setVisibility(View.VISIBLE);
        }

        else
        {
            if (views.usernameEdit.isFocused())
            {
                views.headerContainer.setVisibility(View.GONE);
                views.usernameContainer.setVisibility(View.VISIBLE);
                views.passwordContainer.setVisibility(View.GONE);
                views.helpContainer.setVisibility(View.GONE);
                views.loginButton.setVisibility(View.GONE);
                views.accountExistContainer.setVisibility(View.GONE);
            }

            if (views.passwordEdit.isFocused())
            {
                views.headerContainer.setVisibility(View.GONE);
                views.usernameContainer.setVisibility(View.GONE);
                views.passwordContainer.setVisibility(View.VISIBLE);
                views.helpContainer.setVisibility(View.GONE);
                views.loginButton.setVisibility(View.GONE);
                views.accountExistContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The flag is stored even when views is null, so a state set before creation or after hide is
     * still the one the next click inverts.
     */
    public void setRememberChecked(boolean checked)
    {
        // Убеждаемся что все корректно

        if (views != null)
        {
            if (checked)
            {
                views.rememberCheckbox.setBackground(activity.getDrawable(R.drawable.authorization_checkbox_red));
                views.rememberCheckboxMark.setVisibility(View.VISIBLE);
            }

            else
            {
                views.rememberCheckbox.setBackground(activity.getDrawable(R.drawable.authorization_checkbox));
                views.rememberCheckboxMark.setVisibility(View.INVISIBLE);
            }
        }

        remembered = checked;
    }

    public void showScreen()
    {
        super.refresh();
        // The container is shown only if isAttached reports true after refresh has run.
        if (isAttached()) ViewUtils.show(container, true);
    }

    public void fillForm(String username, String password, String server, String online)
    {
        // Убеждаемся что все хорошо

        if (views == null) return;

        // setText fires the watchers above, so filling in valid credentials also sends them to
        // native code as actions 1 and 2.
        views.usernameEdit.setText(username);
        views.passwordEdit.setText(password);

        views.serverName.setText(server);
        views.onlineCount.setText(online);
    }

    /**
     * The form itself is built in onCreateView, not here.
     */
    public AuthorizationManager(NvEventQueueActivity a)
    {
        super(a);
    }
}
