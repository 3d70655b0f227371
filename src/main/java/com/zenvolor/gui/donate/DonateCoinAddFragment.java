/*
 * Drives a donate top-up screen where the user picks a ruble amount and an email. Tapping the sum
 * or email row shows one shared edit field with the soft keyboard. Done or Next passes the text to
 * updateResult, which fills the sum or email view according to inputMode and hides the field
 * again. setKeyboardOffset, from InputListener, moves the field above the keyboard after a 100 ms
 * delay and fades it in, and hideKeyboardAndInput cancels that pending task. Accept runs
 * validateAndSubmit, which opens a browser page on success or returns a message for the donate
 * manager's dialog. A value from setPendingValue and the right card's visibility, if set before
 * the view exists, are stored and applied in onCreateView.
 */
package com.zenvolor.gui.donate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import input.InputListener;
import ru.bravovex.crimemobile.R;
import app.ui.ViewUtils;
import app.ui.PressScaleTouchListener;

public class DonateCoinAddFragment extends Fragment implements InputListener {

    /**
     * Shared factory; each newInstance call builds a fresh fragment with an empty arguments
     * Bundle.
     */
    public static final Factory factory = new Factory();

    public DonateEditText inputEditText = null;
    /**
     * Delayed reposition-and-fade task queued on inputEditText by setKeyboardOffset, kept so a
     * newer offset or hideKeyboardAndInput can cancel it.
     */
    private Runnable pendingHideRunnable = null;
    private LinearLayout backButton = null;
    private int pendingValue = 0;
    /**
     * Only the value 2 changes what updateResult does; 0 and 1 both take the sum path.
     */
    private int inputMode = 0; // 0 - none; 1 - сумма; 2 - email;
    public TextView emailText = null;
    private CardView rightCard = null;
    public TextView sumText = null;
    private TextView resultText = null;
    private View rootView = null;
    /**
     * Remembered so a visibility chosen before onCreateView is applied to rightCard once it is
     * inflated.
     */
    private boolean rightCardVisible = false;

    /**
     * Native values; validateAndSubmit needs a positive server number and a player name of at
     * least 3 characters after windows-1251 decoding.
     */
    private native int getServerNumber();
    private native byte[] getPlayerName();

    /**
     * Starts the root view one full screen height above its place and transparent, then slides it
     * down over 150 ms while fading it in over 300 ms; needs an attached activity.
     */
    private void animateEntrance() {
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        Point outsize = new Point();
        d.getSize(outsize);

        rootView.setTranslationY(-outsize.y);
        rootView.setAlpha(0f);

        rootView.clearAnimation();
        rootView.animate().setDuration(150).translationY(0f).start();
        rootView.animate().setDuration(300).alpha(1f).start();
    }

    private void setupBackButton() {
        backButton.setOnTouchListener(new PressScaleTouchListener(getContext(), backButton));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardAndInput();
                NvEventQueueActivity.getInstance().getDonateManager().goBack();
            }
        });
        // Makes the fragment start with the shared edit field closed; this needs inputEditText
        // bound before setupBackButton runs.
        hideKeyboardAndInput();
    }

    /**
     * Hides the soft keyboard only when some view has focus, then hides the edit field and cancels
     * a queued setKeyboardOffset task so it cannot reposition or fade the field afterwards.
     */
    public void hideKeyboardAndInput() {
        if (getActivity().getCurrentFocus() != null) {
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        inputEditText.setVisibility(View.GONE);
        if (pendingHideRunnable != null) {
            inputEditText.removeCallbacks(pendingHideRunnable);
            pendingHideRunnable = null;
        }
        inputEditText.clearAnimation();
    }

    /**
     * Applies a confirmed entry, and empty input is ignored with the field left open. In email
     * mode the text goes to emailText unchanged. Otherwise it is parsed as whole rubles, shown in
     * sumText and multiplied by 4 into resultText, so "250" gives "=1000 донат-рублей".
     */
    public void updateResult(String value) {
        if (value.length() < 1) {
            return;
        }
        TextView target;
        if (inputMode != 2) {
            // Text with a dot inside, such as "12.5", splits into two parts and is dropped without
            // closing the field; a trailing dot, as in "12.", gives one part and reaches parseInt,
            // which throws.
            String[] parts = value.split("\\.");
            if (parts.length > 1) {
                return;
            }
            int runCount = 0;
            try {
                runCount = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
                // After a parse failure runCount stays 0, and that 0 is what gets shown and
                // converted below.
                NvEventQueueActivity.getInstance().getNotyManager().showNotification("Вы указали не корректные символы!", 3, 0, 0, 0, 1, " ", " ");
            }
            sumText.setText(ViewUtils.formatThousands(runCount));
            target = resultText;
            value = "=" + (runCount * 4) + " донат-рублей";
        } else {
            target = emailText;
        }
        target.setText(value);
        target.setVisibility(View.VISIBLE);
        // The field closes only once a value has been written.
        hideKeyboardAndInput();
    }

    /**
     * Zero means no pending value. When isAdded() is false, only the stored value is kept, and
     * onCreateView applies it later.
     */
    public void setPendingValue(int value) {
        pendingValue = value;
        // updateResult writes to views, so the value is applied now only when the fragment is
        // attached; otherwise onCreateView applies it.
        if (isAdded() && pendingValue != 0) {
            updateResult(String.valueOf(pendingValue));
        }
    }

    public void setRightCardVisible(boolean visible) {
        rightCardVisible = visible;
        if (rightCard != null) {
            rightCard.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the shared field empty, transparent and with zero margins. The posted task then
     * focuses it, requests the keyboard with SHOW_IMPLICIT and calls setKeyboardOffset(0) to
     * schedule the fade-in.
     */
    public void beginInput(TextView targetView, int inputType) {
        inputEditText.setInputType(inputType);
        inputEditText.clearAnimation();
        inputEditText.setVisibility(View.VISIBLE);
        inputEditText.setText("");
        inputEditText.setAlpha(0.0f);
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) inputEditText.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        inputEditText.setLayoutParams(params);
        // Posting waits until the field, just made VISIBLE, has been laid out before focusing it.
        inputEditText.post(new Runnable() {
            @Override
            public void run() {
                inputEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputEditText, 1);
                setKeyboardOffset(0);
            }
        });
    }

    /**
     * Returns an empty string on success, after opening the payment page in a browser. Otherwise
     * it returns a color-tagged message for the first failed check: sum below 15, above 100000,
     * empty email or malformed email. Any exception, such as a non-numeric sum, a decoding failure
     * or bad player data, gives the generic message.
     */
    public String validateAndSubmit() {
        try {
            // Spaces are removed first, so a grouped display value like "1 500" parses to 1500.
            int sum = Integer.parseInt(sumText.getText().toString().replace(" ", ""));
            String email = emailText.getText().toString().trim();
            String player_name = new String(getPlayerName(), "windows-1251");
            int server_number = getServerNumber();
            if (sum < 15) {
                return "{FFFFFF}Минимальная сумма пополнения: {cccc99}15 рублей{FFFFFF}.";
            } else if (sum > 100000) {
                return "{FFFFFF}Максимальная сумма пополнения: {cccc99}100.000 рублей{FFFFFF}.";
            } else if (TextUtils.isEmpty(email)) {
                return "{FFFFFF}Введите валидный {cccc99}email адрес{FFFFFF}.";
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                return "{FFFFFF}Введите валидный {cccc99}email адрес{FFFFFF}.";
            } else if (player_name.length() < 3 || server_number <= 0) {
                // invalid player data falls through to the generic error message below
                throw new Exception("Pizdec!");
            }
            // If the browser cannot be started, only a toast appears, and the method still returns
            // "" so no error dialog follows.
            try {
                NvEventQueueActivity.getInstance().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://donate.example")));
            } catch (Exception e) {
                Toast popup = Toast.makeText(NvEventQueueActivity.getInstance(), "Ошибка запуска браузера!", Toast.LENGTH_SHORT);
                popup.setGravity(Gravity.BOTTOM, 0, 270);
                popup.show();
            }
            return "";
        } catch (Exception e) {
            return "{FFFFFF}Проверьте правильность введённых данных.";
        }
    }

    /**
     * Called by DonateEditText when Back is pressed while it has the keyboard; it closes the field
     * instead of leaving the screen.
     */
    @Override
    public void onBackRequested() {
        hideKeyboardAndInput();
    }

    @Override
    public void setKeyboardOffset(final int bottomMargin) {
        if (inputEditText.getVisibility() == View.GONE) {
            return;
        }
        if (pendingHideRunnable != null) {
            inputEditText.removeCallbacks(pendingHideRunnable);
            pendingHideRunnable = null;
        }
        pendingHideRunnable = new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) inputEditText.getLayoutParams();
                params.setMargins(0, 0, 0, bottomMargin);
                inputEditText.setLayoutParams(params);
                inputEditText.setAlpha(0.0f);
                inputEditText.clearAnimation();
                inputEditText.animate().alpha(1.0f).setDuration(100).start();
            }
        };
        inputEditText.postDelayed(pendingHideRunnable, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.donate_fragment_coin_add, container, false);
        ConstraintLayout coin_add_layout = rootView.findViewById(R.id.donate_coin_add_layout);
        backButton = rootView.findViewById(R.id.button_back);
        ConstraintLayout sum_button = rootView.findViewById(R.id.donate_coin_sum_button);
        ConstraintLayout email_button = rootView.findViewById(R.id.donate_coin_email_button);
        sumText = rootView.findViewById(R.id.donate_coin_sum);
        resultText = rootView.findViewById(R.id.donate_coin_result);
        emailText = rootView.findViewById(R.id.donate_coin_email);
        CardView accept_button = rootView.findViewById(R.id.donate_coin_accept);
        CardView cancel_button = rootView.findViewById(R.id.donate_coin_cancel);
        inputEditText = rootView.findViewById(R.id.donate_input_et);
        rightCard = rootView.findViewById(R.id.donate_coin_right_card);
        // Every view must be looked up before this call, because setupBackButton hides
        // inputEditText.
        setupBackButton();
        resultText.setVisibility(View.GONE);
        inputEditText.setVisibility(View.GONE);
        rightCard.setVisibility(rightCardVisible ? View.VISIBLE : View.GONE);
        accept_button.setOnTouchListener(new PressScaleTouchListener(getContext(), accept_button));
        accept_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v_0) {
                // Closes any open entry first; text still in the field is dropped, since
                // validation reads only sumText and emailText.
                hideKeyboardAndInput();
                String error_info = validateAndSubmit();
                // An empty result means success; both dialog buttons only hide the dialog.
                if (!error_info.isEmpty()) {
                    NvEventQueueActivity.getInstance().getDonateManager().dialog.show(
                        "Произошла ошибка!",
                        error_info,
                        "Принять",
                        "",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NvEventQueueActivity.getInstance().getDonateManager().dialog.hide();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NvEventQueueActivity.getInstance().getDonateManager().dialog.hide();
                            }
                        }
                    );
                }
            }
        });
        cancel_button.setOnTouchListener(new PressScaleTouchListener(getContext(), cancel_button));
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardAndInput();
                NvEventQueueActivity.getInstance().getDonateManager().goBack();
            }
        });
        sum_button.setOnTouchListener(new PressScaleTouchListener(getContext(), sum_button));
        sum_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decimal flag lets the keyboard offer a dot, which updateResult then rejects.
                beginInput(sumText, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Set right after beginInput; the field takes focus only in the posted task, so
                // updateResult sees the new mode.
                inputMode = 1;
            }
        });
        email_button.setOnTouchListener(new PressScaleTouchListener(getContext(), email_button));
        email_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginInput(emailText, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                inputMode = 2;
            }
        });
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Done and Next both commit the text; returning false lets the default editor
                // action handling still run.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    Editable text = inputEditText.getText();
                    if (text != null) {
                        updateResult(text.toString());
                    }
                }
                return false;
            }
        });
        // Lets DonateEditText forward Back presses to onBackRequested.
        inputEditText.setListener(this);
        // Applies a value stored by setPendingValue while the fragment was detached; it runs after
        // views and listeners are set because updateResult writes to them.
        if (pendingValue != 0) {
            updateResult(String.valueOf(pendingValue));
        }
        animateEntrance();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard and drops any queued fade task so it does not run against the
        // destroyed view.
        hideKeyboardAndInput();
    }

    public static final class Factory {
        public final DonateCoinAddFragment newInstance() {
            DonateCoinAddFragment fragment = new DonateCoinAddFragment();
            Bundle b = new Bundle();
            fragment.setArguments(b);
            return fragment;
        }
    }
}
