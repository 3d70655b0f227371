/*
 * Manages a chat-style text input overlay: a container holding an input row with an EditText and
 * slash, previous and next buttons. onCreateView inflates it hidden. showInput makes the container
 * visible, opens the soft keyboard and reveals the row after a delay, while hideInput saves the
 * typed text, cancels that delay and hides everything. Submitting from the keyboard clears the
 * field, stores the line in a newest-first history of at most 20 entries and passes it to native
 * code as windows-1251 bytes. The previous and next buttons walk that history through
 * historyIndex, which both show and hide reset to 0.
 */
package com.zenvolor.gui.input;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nvidia.devtech.HeightProvider;
import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

import app.ui.LayoutSizes;

public class InputManager extends FadingOverlay {
    private LinearLayout inputLayout = null;
    private EditText inputField = null;
    private Button slashButton = null;
    private Button nextButton = null;
    private Button prevButton = null;

    private boolean inputActive = false;
    /**
     * Captured by hideInput and put back by showInput, so a half-typed line survives hiding; it
     * holds the empty string if a submit cleared the field before the hide.
     */
    private String savedText = null ;

    private final int maxHistory = 20;
    /**
     * Newest entry sits at index 0 and the oldest at the end; the list is null until onCreateView
     * creates it.
     */
    private ArrayList<String> history = null;
    /**
     * 0 means no history entry is selected; a value n from 1 to history.size() shows history.get(n
     * - 1).
     */
    private int historyIndex = 0;

    private HeightProvider heightProvider = null;
    /**
     * Delayed reveal that showInput queues on inputLayout; it is kept so a later show or hide can
     * cancel it with removeCallbacks.
     */
    private Runnable pendingShow = null;

    public InputManager(final NvEventQueueActivity activity)
    {
        super(activity);
    }

    /**
     * Drops the oldest entry when 20 are already stored, inserts the new line at the front, then
     * sends it to onInputEnd. Duplicates and empty lines are kept as separate entries. If
     * windows-1251 is unavailable, the exception is swallowed and the native call is skipped,
     * though the history already holds the line.
     */
    private void addToHistory(String m)
    {
        if (isAttached() == false) return;

        if (this.history.size() >= this.maxHistory) this.history.remove(this.history.size()-1);
        this.history.add(0, m);

        try {
            final byte[] m_b = m.getBytes("windows-1251");
            onInputEnd(m_b);
        } catch(UnsupportedEncodingException e) {}
    }

    private native void onInputEnd(final byte[] currentTypedMessage);

    @Override
    public void onCreateView()
    {
        if (isAttached() == false)
        {
            this.container  = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.input_layout, null);
            NvEventQueueActivity.getInstance().getBackUILayout().addView(this.container, -1, -1);
            ViewGroup.LayoutParams lp = this.container.getLayoutParams();
            ((FrameLayout.LayoutParams) lp).width = FrameLayout.LayoutParams.MATCH_PARENT;
            ((FrameLayout.LayoutParams) lp).height = FrameLayout.LayoutParams.MATCH_PARENT;
            this.container.setLayoutParams(lp);

            // Elevation sets this overlay's draw order against its siblings in the back UI layout.
            this.container.setZ(LayoutSizes.subtitleTextSize);

            this.inputLayout = this.container.findViewById(R.id.main_input);
            this.inputField = this.container.findViewById(R.id.main_et_input);
            this.slashButton = this.container.findViewById(R.id.main_but_input_slash);
            this.prevButton = this.container.findViewById(R.id.main_but_input_prev);
            this.nextButton = this.container.findViewById(R.id.main_but_input_next);

            this.history = new ArrayList<>();

            this.slashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Inserts at the selection start; when a range is selected, the slash goes
                    // before it and the selected text stays.
                    int cursorPosition = InputManager.this.inputField.getSelectionStart();
                    Editable edit = InputManager.this.inputField.getText();
                    edit.insert(cursorPosition, "/");
                }
            });

            this.prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Moves toward newer entries. With history [c, b, a] and index 2 (showing b),
                    // the index becomes 1 and c is shown. One more press makes it 0 and clears the
                    // field, and further presses keep it at 0.
                    InputManager.this.historyIndex--;
                    if (InputManager.this.historyIndex < 0) InputManager.this.historyIndex = 0;

                    if (InputManager.this.historyIndex <= 0)
                    {
                        InputManager.this.inputField.setText("");
                        return;
                    }
                    InputManager.this.inputField.setText(InputManager.this.history.get(InputManager.this.historyIndex-1));
                    InputManager.this.inputField.setSelection(InputManager.this.inputField.getText().length());
                }
            });

            this.nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Moves toward older entries and stops at the last one. With [c, b, a],
                    // presses from 0 show c, b, then a; a fourth press raises the index to 4, 4 -
                    // 1 >= 3 pulls it back to 3, and a stays. With an empty history the index
                    // returns to 0 and the field is left unchanged.
                    InputManager.this.historyIndex++;
                    if (InputManager.this.historyIndex-1 >= InputManager.this.history.size()) InputManager.this.historyIndex--;

                    if (InputManager.this.historyIndex <= 0) return;

                    InputManager.this.inputField.setText(InputManager.this.history.get(InputManager.this.historyIndex-1));
                    InputManager.this.inputField.setSelection(InputManager.this.inputField.getText().length());
                }
            });

            this.inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the Done and Next actions submit. Returning false leaves every action
                    // unconsumed, so the editor's default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT)
                    {
                        Editable etext = InputManager.this.inputField.getText();
                        if (etext != null) {
                            final String text = etext.toString();
                            // Input of 100 characters or more is ignored
                            if( text.length() < 100 ) {
                                // The field is cleared before addToHistory, and even an empty line
                                // is stored and sent; text of 100 or more characters stays in the
                                // field.
                                InputManager.this.inputField.setText("");
                                InputManager.this.addToHistory(text);
                            }
                        }
                    }
                    return false;
                }
            });

            this.container.setVisibility(View.GONE);
        }
    }

    public void hideInput()
    {
        if (isAttached() == false) return;

        // Reset so the next history press starts from the newest entry.
        this.historyIndex = 0;

        if (this.inputField.getEditableText() != null)  this.savedText = this.inputField.getEditableText().toString();

        // Cancels a reveal still waiting from showInput, which would otherwise make the row
        // visible again after this hide.
        if (this.pendingShow != null)
        {
            this.inputLayout.removeCallbacks(this.pendingShow);
            this.pendingShow = null;
        }

        // The keyboard is closed through whichever view has focus; with no focused view, this step
        // is skipped.
        if (activity.getCurrentFocus() != null)
        {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

        this.inputLayout.setVisibility(View.GONE);
        this.container.setVisibility(View.GONE);

        super.dismiss();

        this.inputActive = false;
    }

    public void showInput()
    {
        super.refresh();

        if (isAttached() == false) return;

        this.inputActive = true;

        this.container.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the row's layout space while it is hidden, unlike the GONE set by
        // hideInput; pendingShow switches it to VISIBLE 60 ms later.
        this.inputLayout.setVisibility(View.INVISIBLE);

        this.inputField.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(this.inputField, InputMethodManager.SHOW_IMPLICIT);

        // Drops any earlier queued reveal, so repeated calls leave just one pending.
        if (this.pendingShow != null)
        {
            this.inputLayout.removeCallbacks(this.pendingShow);
            this.pendingShow = null;
        }

        this.pendingShow = new Runnable() {
            @Override
            public void run() {
                InputManager.this.inputLayout.setVisibility(View.VISIBLE);
                InputManager.this.inputField.requestFocus();
            }
        };

        // Reveal the input row after a short delay
        this.inputLayout.postDelayed(this.pendingShow, 60);

        this.historyIndex = 0;
        // Restores the text saved by hideInput and puts the cursor at its end.
        if (this.savedText != null)
        {
            this.inputField.setText(this.savedText);
            this.inputField.setSelection(this.inputField.getText().length());
        }
    }

    /**
     * Replaces all four margins, setting left, top and right to 0; the cast requires inputLayout's
     * parent to use FrameLayout.LayoutParams. The method does nothing when not attached, since
     * inputLayout is only assigned in onCreateView.
     */
    public void setBottomMargin(int px) {
        if(!this.isAttached())
            return;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.inputLayout.getLayoutParams();
        params.setMargins(0, 0, 0, px);
        this.inputLayout.setLayoutParams(params);
    }
}
