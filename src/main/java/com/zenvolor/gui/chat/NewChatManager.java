/*
 * Drives an in-game chat overlay: it inflates the chat page, keeps a rolling list of 50 chat rows
 * for a RecyclerView adapter, and passes typed text to native code through sendChatMessage along
 * with the selected chat type. Input opens either through the system soft keyboard (type 2) or
 * through the activity's KeyboardMenuManager panel (type 1). keyboardType is read when the view is
 * built, and openInput rebuilds the page if the activity later reports a different type.
 * onCreateView must run first, since most methods return early while widgets is null, and
 * releaseChatPage sets it back to null. Opening input hides the HUD; closing it saves the draft,
 * restores the HUD and fades the input area out.
 */
package com.zenvolor.gui.chat;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.view.Display;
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.overlay.FadingOverlay;
import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.keyboard.KeyboardInputTextView;
import com.zenvolor.gui.keyboard.KeyboardMenuManager;
import com.zenvolor.gui.util.CustomRecyclerView;
import com.zenvolor.gui.util.LinearLayoutManagerWrapper;

import chatlist.ChatAdapter;
import chatlist.ChatMessage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

/**
 * Extends FadingOverlay, whose container, activity, isAttached, refresh, dismiss and destroyView
 * are used throughout.
 */
public class NewChatManager extends FadingOverlay
{
	/**
	 * Holds every view looked up in onCreateView; it is null before that and after
	 * releaseChatPage, which is what the many null checks guard against.
	 */
	public ChatWidgets widgets = null;
	/**
	 * Draft text captured by closeInput and put back into the input field by openInput.
	 */
	private String savedInput = null;
	/**
	 * Backing list shared with ChatAdapter; the constructor prefills it and addMessage keeps it at
	 * 50 entries.
	 */
	private final ArrayList<ChatMessage> messages = new ArrayList<>();

	/**
	 * Whether the five chat-type buttons are shown; the select button toggles it, and picking a
	 * type clears it.
	 */
	private boolean optionsVisible = false;
	/**
	 * True while fadeBox is slid into view; the hide button flips it.
	 */
	private boolean panelShown = true;
	/**
	 * Chat type sent with every message: 0 RP, 1 NRP, 2 ORG, 3 FAM, 4 JOB, matching the label
	 * texts set in onCreateView.
	 */
	private int chatType = 0;

	
	/**
	 * Input mode: 2 uses the system soft keyboard and 1 uses KeyboardMenuManager's panel; with any
	 * other value, adjustForKeyboard, closeInput and the mode branches of openInput do nothing.
	 * onCreateView replaces it with the activity's value.
	 */
	private int keyboardType = 2;

	public NewChatManager(NvEventQueueActivity act)
	{
		super(act);
		// Fills the list with 50 blank rows up front, so addMessage only ever appends one row and
		// trims one.
		for (int i = 0; i < 50; i++)
		{
			messages.add(new ChatMessage(0xFFFFFF00, " ", "", 0, 0));
		}
	}

	public static class ChatWidgets
	{
		FrameLayout fadeBox = null;
		CustomRecyclerView chatList = null;
		ChatAdapter chatAdapter = null;
		ConstraintLayout chatContainer = null;
		AppCompatImageView slashButton = null;
		AppCompatImageView upButton = null;
		AppCompatImageView downButton = null;
		AppCompatImageView binderButton = null;
		AppCompatImageView sendButton = null;
		AppCompatImageView selectButton = null;
		TextView chatTypeText = null;
		AppCompatImageView rpButton = null;
		AppCompatImageView nonRpButton = null;
		AppCompatImageView orgButton = null;
		AppCompatImageView famButton = null;
		AppCompatImageView workButton = null;
		AppCompatImageView extraButton = null;
		EditText inputZone = null;
		ImageView hideChatButton = null;
	}


	/**
	 * Shows the five type buttons or collapses them to GONE.
	 */
	private void setTypeButtonsVisible(boolean visible)
	{
		if (widgets != null) {
			int vis = visible ? View.VISIBLE : View.GONE;
			widgets.rpButton.setVisibility(vis);
			widgets.nonRpButton.setVisibility(vis);
			widgets.orgButton.setVisibility(vis);
			widgets.famButton.setVisibility(vis);
			widgets.workButton.setVisibility(vis);
		}
	}

	/**
	 * Slides fadeBox up by the full display height while fading it to transparent, both over 300
	 * ms. clearAnimation first stops any running view animation on the box.
	 */
	private void hidePanel()
	{
		if (widgets != null) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			FrameLayout box = widgets.fadeBox;
			box.clearAnimation();
			box.animate()
					.setDuration(300)
					.translationY(-size.y)
					.start();
			box.animate()
					.setDuration(300)
					.alpha(0f);
		}
	}

	/**
	 * Places fadeBox one display height above its spot, then slides it down to 0 while fading it
	 * back in, mirroring hidePanel so the panel enters from the top even if the hide animation was
	 * cut short.
	 */
	private void showPanel()
	{
		if (widgets != null) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);

			FrameLayout box = widgets.fadeBox;
			box.clearAnimation();
			box.setTranslationY(-size.y);
			box.animate()
					.setDuration(300)
					.translationY(0)
					.start();
			box.animate()
					.setDuration(300)
					.alpha(1f);
		}
	}

	/**
	 * Sets the chat container's bottom margin to the keyboard height minus the _17sdp dimension.
	 * For type 2 the caller's height is used; for type 1 the argument is ignored and the panel
	 * view's current height is measured instead, so pollKeyboardInput can pass 0. Example: a 600
	 * px keyboard and a 40 px dimension give a 560 px margin.
	 */
	public void adjustForKeyboard(int keysize) {
		if (widgets != null) {
			if (keyboardType == 2) {
				// system keyboard: the given height is used as is
			} else if (keyboardType == 1) {
				KeyboardMenuManager.InputPanel memberItems = NvEventQueueActivity.getInstance().getKeyboardMenuManager().memberItems;
				// The panel may not exist yet; in that case the layout is left unchanged.
				if (memberItems == null) return;

				keysize = memberItems.view.getHeight();
			} else {
				return;
			}

			ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) widgets.chatContainer.getLayoutParams();
			params.setMargins(0, 0, 0, keysize - NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._17sdp));
			widgets.chatContainer.setLayoutParams(params);
		}
	}

	/**
	 * Fades a view toward the given visibility over 150 ms. It returns at once if the view already
	 * has that visibility; otherwise the view is made VISIBLE first so a fade-out can be seen, and
	 * the target visibility is applied only in the end action, once alpha reaches 0 or 1.
	 */
	public void fadeView(View view,int visibility){
		if (view.getVisibility() == visibility) return;
		view.setVisibility(View.VISIBLE);
		view.clearAnimation();

		view.setAlpha(visibility == View.VISIBLE ? 0f : 1f);
		view.animate()
				.alpha(visibility == View.VISIBLE ? 1f : 0f)
				.setDuration(150)
				.withEndAction(()->{
					view.setVisibility(visibility);
				}).start();
	}

	public native void SendResponse(int response);

	/**
	 * Builds the page only while not attached: inflates chat_page into the activity's back UI
	 * layout at full size, looks up the widgets, wires their listeners, and leaves the input area
	 * faded out and the keyboard hidden.
	 */
	@Override
	public void onCreateView()
	{
		if (!isAttached())
		{
			widgets = new ChatWidgets();
			container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().
					getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_page, null);
			// -1 is MATCH_PARENT for both width and height; the params are set again below, after
			// the view has been added.
			NvEventQueueActivity.getInstance().getBackUILayout().addView(container, -1, -1);


			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();

			params.width = -1;
			params.height = -1;
			container.setLayoutParams(params);
			container.setZ(LayoutSizes.dividerThickness);

			widgets.chatContainer = container.findViewById(R.id.chat_container);

			// The input area starts hidden; openInput fades it back in.
			fadeView(widgets.chatContainer,View.GONE);
			// The mode is fixed here; openInput compares it with the activity's current value and
			// rebuilds the page on a mismatch.
			keyboardType = NvEventQueueActivity.getInstance().getKeyboard();
			widgets.upButton = container.findViewById(R.id.up_button);
			widgets.upButton.setOnTouchListener(new PressScaleTouchListener(activity, widgets.upButton));
			widgets.upButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (widgets != null) {
						// Walks back through history, where index k shows history entry k-1
						// (newest first) and 0 means a blank field. The index is capped at
						// history.size(): with two entries at index 2, pressing up gives 3, 3-1 >=
						// 2, so it returns to 2 and entry 1 stays shown.
						historyIndex++;
						if (historyIndex - 1 >= history.size())
						{
							historyIndex--;
						}

						if (historyIndex > 0)
						{
							widgets.inputZone.setText(history.get(historyIndex - 1));
							widgets.inputZone.setSelection(widgets.inputZone.getText().length());
						}
					}
				}
			});

			widgets.downButton = container.findViewById(R.id.down_button);
			widgets.downButton.setOnTouchListener(new PressScaleTouchListener(activity, widgets.downButton));
			widgets.downButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (widgets != null) {
						// Moves toward newer entries and stops at 0, which clears the field
						// instead of showing an entry.
						historyIndex--;
						if (historyIndex < 0)
						{
							historyIndex = 0;
						}

						if (historyIndex > 0)
						{
							widgets.inputZone.setText(history.get(historyIndex - 1));
							widgets.inputZone.setSelection(widgets.inputZone.getText().length());
						}
						else
						{
							widgets.inputZone.setText("");
						}
					}
				}
			});

			widgets.binderButton = container.findViewById(R.id.binder_button);
			widgets.binderButton.setOnTouchListener(new PressScaleTouchListener(activity, widgets.binderButton));
			widgets.binderButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					SendResponse(10);
				}
			});

			widgets.sendButton = container.findViewById(R.id.send_button);
			widgets.sendButton.setOnTouchListener(new PressScaleTouchListener(activity, widgets.sendButton));
			widgets.sendButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (widgets != null) {
						Editable editable = widgets.inputZone.getText();
						if (editable != null)
						{
							String text = editable.toString();
							// Only texts of 1 to 99 characters are sent; anything else stays in
							// the field. The field is cleared before submitMessage, which also
							// closes the input.
							if (text.length() > 0 && text.length() < 100)
							{
								widgets.inputZone.setText("");
								submitMessage(text);
							}
						}
					}
				}
			});

			widgets.slashButton = container.findViewById(R.id.slash);
			widgets.slashButton.setOnTouchListener(new PressScaleTouchListener(activity, widgets.slashButton));
			widgets.slashButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (widgets != null) {
						// Inserts a slash at the cursor position rather than at the end.
						widgets.inputZone.getText().insert(widgets.inputZone.getSelectionStart(), "/");
					}
				}
			});

			widgets.hideChatButton = container.findViewById(R.id.hide_chat);
			widgets.hideChatButton.setOnTouchListener(new PressScaleTouchListener(activity, widgets.hideChatButton));
			widgets.hideChatButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (widgets != null) {
						// Toggles fadeBox out of or into view; the button is turned 180 degrees
						// while the panel is hidden.
						if (panelShown)
						{
							hidePanel();
							panelShown = false;
							widgets.hideChatButton.setRotation(180);
						}
						else
						{
							showPanel();
							panelShown = true;
							widgets.hideChatButton.setRotation(0);
						}
					}
				}
			});

			widgets.fadeBox = container.findViewById(R.id.chat_fade_box);

			widgets.selectButton = container.findViewById(R.id.select_button);
			widgets.selectButton.setOnTouchListener(new PressScaleTouchListener(activity, widgets.selectButton));
			widgets.selectButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (widgets != null) {
						// Toggles the type buttons without changing the selected type.
						boolean newState = !optionsVisible;
						setTypeButtonsVisible(newState);
						optionsVisible = newState;
					}
				}
			});

			widgets.chatTypeText = container.findViewById(R.id.chat_type);
			// Shows the label for the type kept from an earlier build of the page; a value outside
			// 0..4 leaves the layout's own text.
			if (chatType == 0)
			{
				widgets.chatTypeText.setText("RP");
			}
			else if (chatType == 1)
			{
				widgets.chatTypeText.setText("NRP");
			}
			else if (chatType == 2)
			{
				widgets.chatTypeText.setText("ORG");
			}
			else if (chatType == 3)
			{
				widgets.chatTypeText.setText("FAM");
			}
			else if (chatType == 4)
			{
				widgets.chatTypeText.setText("JOB");
			}


			widgets.rpButton = container.findViewById(R.id.rp_button);
			widgets.rpButton.setOnTouchListener(new PressScaleTouchListener(activity, widgets.rpButton));
			widgets.rpButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (widgets != null) {
						// Each type button stores its code, updates the label and closes the type
						// list.
						chatType = 0;
						widgets.chatTypeText.setText("RP");
						setTypeButtonsVisible(false);
						optionsVisible = false;
					}
				}
			});

			widgets.nonRpButton = container.findViewById(R.id.nonrp_button);
			widgets.nonRpButton.setOnTouchListener(new PressScaleTouchListener(activity, widgets.nonRpButton));
			widgets.nonRpButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (widgets != null) {
						chatType = 1;
						widgets.chatTypeText.setText("NRP");
						setTypeButtonsVisible(false);
						optionsVisible = false;
					}
				}
			});

			widgets.orgButton = container.findViewById(R.id.org_button);
			widgets.orgButton.setOnTouchListener(new PressScaleTouchListener(activity, widgets.orgButton));
			widgets.orgButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (widgets != null) {
						chatType = 2;
						widgets.chatTypeText.setText("ORG");
						setTypeButtonsVisible(false);
						optionsVisible = false;
					}
				}
			});

			widgets.famButton = container.findViewById(R.id.fam_button);
			widgets.famButton.setOnTouchListener(new PressScaleTouchListener(activity, widgets.famButton));
			widgets.famButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (widgets != null) {
						chatType = 3;
						widgets.chatTypeText.setText("FAM");
						setTypeButtonsVisible(false);
						optionsVisible = false;
					}
				}
			});

			widgets.workButton = container.findViewById(R.id.work_button);
			widgets.workButton.setOnTouchListener(new PressScaleTouchListener(activity, widgets.workButton));
			widgets.workButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (widgets != null) {
						chatType = 4;
						widgets.chatTypeText.setText("JOB");
						setTypeButtonsVisible(false);
						optionsVisible = false;
					}
				}
			});

			widgets.chatList = container.findViewById(R.id.chat_recycler);
			// Change animations are turned off, so rebound rows do not cross-fade.
			SimpleItemAnimator animator = (SimpleItemAnimator) widgets.chatList.getItemAnimator();
			if (animator != null)
			{
				animator.setSupportsChangeAnimations(false);
				widgets.chatList.setItemAnimator(animator);
			}

			widgets.chatList.setLayoutManager(new LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false));
			widgets.chatAdapter = new ChatAdapter(messages, activity);
			// Tapping the chat list switches between typing and reading.
			widgets.chatAdapter.setToggleListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (widgets != null) {
						if (inputActive)
						{
							closeInput();
						}
						else
						{
							openInput();
						}
					}
				}
			});
			widgets.chatList.setAdapter(widgets.chatAdapter);
			widgets.chatList.setVerticalScrollBarEnabled(false);
			// Scrolling stays off while input is closed; openInput enables it and closeInput turns
			// it off again.
			widgets.chatList.setEnableScrolling(false);
			// Starts at the newest row, which is the end of the list.
			widgets.chatList.scrollToPosition(messages.size() - 1);

			widgets.inputZone = container.findViewById(R.id.input_zone);
			widgets.inputZone.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
				{
					if (widgets != null) {
						// Both Done and Next submit. Unlike the send button, only the upper limit
						// is checked here, so an empty field is submitted too. Returning false
						// leaves the event to the default handling.
						if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT)
						{
							Editable editable = widgets.inputZone.getText();
							if (editable == null)
							{
								return false;
							}
							String text = editable.toString();
							if (text.length() < 100)
							{
								widgets.inputZone.setText("");
								submitMessage(text);
							}
						}
					}
					return false;
				}
			});

			// Starts with a blank recall position and dismisses any soft keyboard left open by the
			// previously focused view.
			historyIndex = 0;
			if (activity.getCurrentFocus() != null)
			{
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			}
			ViewUtils.hide(container,false);
		}
	}

	/**
	 * Delayed focus task that openInput posts on chatContainer. The previous task is cancelled
	 * before a new one is posted, so at most one is pending; closeInput and releaseChatPage also
	 * cancel it.
	 */
	private Runnable pendingFocus = null;

	/**
	 * Tears the page down: cancels the pending focus task, drops the widget references so late
	 * callbacks do nothing, marks input closed, hides the container and dismisses the overlay.
	 * onCreateView must run again before the page works.
	 */
	public void releaseChatPage()
	{
		if (isAttached())
		{
			if (pendingFocus != null)
			{
				if(widgets!=null)
					widgets.chatContainer.removeCallbacks(pendingFocus);
				pendingFocus = null;
			}
		}
		widgets = null;
		inputActive = false;
		ViewUtils.hide(container,true);
		super.dismiss();
	}


	/**
	 * True while the input area is open; it keeps openInput and closeInput from running twice in a
	 * row and keeps the polling loop alive.
	 */
	private boolean inputActive = false;

	/**
	 * Closes input for the current mode. Both modes save the draft into savedInput, reset the
	 * history position, cancel the pending focus task, turn off list scrolling, scroll to the
	 * newest row and fade the input area out. Type 2 also hides the system keyboard; type 1 closes
	 * the keyboard panel if it is visible. Only these two modes reach the final lines, which show
	 * the HUD and hide the recon view.
	 */
	public void closeInput()
	{
		if(widgets==null)
			return;

		if (keyboardType == 2) {
			if (!inputActive || !isAttached()) {
				return;
			}

			historyIndex = 0;
			Editable text = widgets.inputZone.getEditableText();
			if (text != null) {
				savedInput = text.toString();
			}

			if (pendingFocus != null) {
				widgets.chatContainer.removeCallbacks(pendingFocus);
				pendingFocus = null;
			}

			if (activity.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			}

			widgets.chatList.setVerticalScrollBarEnabled(false);
			widgets.chatList.setEnableScrolling(false);
			widgets.chatList.smoothScrollToPosition(messages.size() - 1);

			fadeView(widgets.chatContainer,View.GONE);
			inputActive = false;
		} else if (keyboardType == 1) {
			if (!inputActive || !isAttached()) {
				return;
			}

			historyIndex = 0;
			Editable text2 = widgets.inputZone.getEditableText();
			if (text2 != null) {
				savedInput = text2.toString();
			}

			if (pendingFocus != null) {
				widgets.chatContainer.removeCallbacks(pendingFocus);
				pendingFocus = null;
			}

			widgets.chatList.setVerticalScrollBarEnabled(false);
			widgets.chatList.setEnableScrolling(false);
			widgets.chatList.smoothScrollToPosition(messages.size() - 1);

			fadeView(widgets.chatContainer,View.GONE);
			inputActive = false;

			if (NvEventQueueActivity.getInstance().getKeyboardMenuManager().isVisible())
			{
				NvEventQueueActivity.getInstance().getKeyboardMenuManager().close();
			}
		} else {
			return;
		}

		NvEventQueueActivity.getInstance().getHudManager().setHudVisible(true);
		NvEventQueueActivity.getInstance().getReconManager().setVisible(false);
	}


	public native void onChatInputEndMethod(byte[] text, int mode);

	/**
	 * Removes line breaks and encodes the text as windows-1251 bytes, then passes it with the
	 * current chatType to native code.
	 */
	public void sendChatMessage(String text){
		byte[] textBuffer = null;
		try{
			textBuffer = text.replace("\n", "").getBytes("windows-1251");
		}catch(UnsupportedEncodingException e){

		}
		onChatInputEndMethod(textBuffer, chatType);
	}

	/**
	 * Sent texts, newest at index 0, at most 20.
	 */
	public ArrayList<String> history = new ArrayList<>();
	/**
	 * Recall position for the up and down buttons; 0 means nothing is recalled.
	 */
	public int historyIndex = 0;

	/**
	 * Records the text in history, sends it and closes input. Does nothing unless the page is
	 * attached.
	 */
	public void submitMessage(String text)
	{
		if (!isAttached()) return;

		// Dropping the oldest entry before inserting caps the list at 20: with 20 entries one is
		// removed and the new one brings the count back to 20.
		if (history.size() >= 20)
		{
			history.remove(history.size() - 1);
		}
		history.add(0,text);
		
		this.sendChatMessage(text); //onChatInputEndMethod
				

		closeInput();
	}
	
	/**
	 * Polling loop for type 1 input, rerun every 100 ms on the main thread while input is open. It
	 * ends when a condition at the top fails, when the panel has been closed (which also closes
	 * input), or when the panel asks to submit.
	 */
	private void pollKeyboardInput()
	{
		ChatWidgets widgets2 = this.widgets;
		if (inputActive && isAttached() && widgets2 != null && keyboardType == 1)
		{
			
			KeyboardMenuManager keyboardMgr = NvEventQueueActivity.getInstance().getKeyboardMenuManager();
			if (!keyboardMgr.isVisible())
			{
				closeInput();
				return;
			}
			
			// Submit: sends the field text if it is 1 to 99 characters long, then hides the
			// keyboard and returns without scheduling another tick.
			if (keyboardMgr.isSubmitMode())
			{
				Editable edit = widgets2.inputZone.getText();
				if (edit != null)
				{
					String text = edit.toString();
					if (text.length() > 0 && text.length() < 100)
					{
						widgets2.inputZone.setText("");
						submitMessage(text);
						NvEventQueueActivity.getInstance().getHudManager().setHudVisible(true);
					}
				}
				
				keyboardMgr.hideKeyboard();
				return;
			}

			// Re-measures the panel height on each tick so the chat container follows it.
			adjustForKeyboard(0);

			// The copy direction depends on the panel's mode: in native input mode the panel's
			// text goes into the chat field and is committed; otherwise the chat field's text and
			// selection are pushed into the panel's view.
			if (keyboardMgr.usesNativeInput())
			{
				AppCompatEditText inputView = keyboardMgr.getInputView();
				EditText inputZone = widgets2.inputZone;

				inputZone.setText(inputView.getText());
				inputZone.setSelection(inputView.getText().length());
				keyboardMgr.commitInput();
			}
			else
			{
				KeyboardInputTextView inputView = keyboardMgr.getInputView();
				EditText inputZone = widgets2.inputZone;
			
				inputView.setText(inputZone.getText());
				inputView.setSelection(inputZone.getSelectionStart(),inputZone.getSelectionEnd());
				
				keyboardMgr.setInputView(inputView);
			}
			// Schedules the next tick; each tick posts at most one follow-up.
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Do something after 100ms
					pollKeyboardInput();
				}
			}, 100);
		}
	}

	/**
	 * Appends one chat row and trims the list back to 50. The colour is shifted right by 8 bits
	 * and masked to 24 bits for the hex code, so 0x11223344 gives 112233. The id character is
	 * HTML-escaped and wrapped in a font tag of that colour, and the nick is prefixed with {hex}
	 * before ViewUtils.replaceColorTags processes it. Rows are added only while widgets exist.
	 */
	public void addMessage(int color, char id, String nick, int length, int time)
	{
		if (widgets != null) {

			String hex = String.format("%06x", color >> 8 & 0xffffff);
			String msg = "{" + hex + "}" + nick;
			String finalMsg = Html.escapeHtml(id + "");
			messages.add(new ChatMessage(color, "<font color=#" + hex + ">" + finalMsg + "</font>", ViewUtils.replaceColorTags(msg), length, time));

			if (isAttached()) {
				widgets.chatAdapter.notifyItemInserted(messages.size() - 1);
				if (!inputActive) {
					// Jumping to the second-to-last row first leaves the smooth scroll only one
					// row to move. This is skipped while typing, so the reader's position is kept.
					widgets.chatList.scrollToPosition(messages.size() - 2);
					widgets.chatList.smoothScrollToPosition(messages.size() - 1);
				}
			}

			// Removing the oldest row after each insert keeps exactly 50 rows, since the list
			// starts full.
			if (messages.size() > 50) {
				messages.remove(0);
				if(isAttached())
					widgets.chatAdapter.notifyItemRemoved(0);
			}
		}
	}

	/**
	 * Refreshes the overlay through the superclass, then shows the container.
	 */
	public void showChatPage()
	{
		super.refresh();
		isAttached();
		ViewUtils.show(container,true);
	}

	/**
	 * Opens input for the mode the page was built with. If the activity now reports another
	 * keyboard type, the view is destroyed and shown again so onCreateView can rebuild it with the
	 * new type.
	 */
	public void openInput()
	{
		if(widgets==null){
			return;
		}
		if (keyboardType == NvEventQueueActivity.getInstance().getKeyboard()) {
			// System keyboard: enables scrolling, fades the input area in, focuses the field and
			// asks the IME to show itself.
			if (!inputActive && isAttached() && keyboardType == 2) {
				widgets.chatList.setVerticalScrollBarEnabled(true);
				widgets.chatList.setEnableScrolling(true);

				fadeView(widgets.chatContainer,View.VISIBLE);

				inputActive = true;
				widgets.inputZone.requestFocus();
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(widgets.inputZone, InputMethodManager.SHOW_IMPLICIT);

				if (pendingFocus != null) {
					widgets.chatContainer.removeCallbacks(pendingFocus);
					pendingFocus = null;
				}
				// After 60 ms the container is set VISIBLE and focus is requested again; the task
				// is kept in pendingFocus so closeInput can cancel it.
				pendingFocus = new Runnable() {
					@Override
					public void run() {
						if (widgets != null) {
							widgets.chatContainer.setVisibility(View.VISIBLE);
							widgets.inputZone.requestFocus();
						}
					}
				};
				widgets.chatContainer.postDelayed(pendingFocus, 60);

				historyIndex = 0;
				// Restores the draft saved by the last closeInput, with the cursor at the end.
				if (savedInput != null) {
					widgets.inputZone.setText(savedInput);
					widgets.inputZone.setSelection(widgets.inputZone.getText().length());
				}
				// The HUD stays hidden while typing; closeInput shows it again.
				NvEventQueueActivity.getInstance().getHudManager().setHudVisible(false);
				NvEventQueueActivity.getInstance().getReconManager().close(false);

			} else if (!inputActive && isAttached() && keyboardType == 1) {
				widgets.chatList.setVerticalScrollBarEnabled(true);
				widgets.chatList.setEnableScrolling(true);

				fadeView(widgets.chatContainer,View.VISIBLE);

				inputActive = true;
				widgets.inputZone.requestFocus();

				if (pendingFocus != null) {
					widgets.chatContainer.removeCallbacks(pendingFocus);
					pendingFocus = null;
				}
				pendingFocus = new Runnable() {
					@Override
					public void run() {
						if (widgets != null) {
							widgets.chatContainer.setVisibility(View.VISIBLE);
							widgets.inputZone.requestFocus();
						}
					}
				};
				widgets.chatContainer.postDelayed(pendingFocus, 60);

				historyIndex = 0;
				if (savedInput != null) {
					widgets.inputZone.setText(savedInput);
					widgets.inputZone.setSelection(widgets.inputZone.getText().length());

					KeyboardMenuManager keyboard = NvEventQueueActivity.getInstance().getKeyboardMenuManager();
					// The panel's own input is cleared and seeded with the draft, so both fields
					// start with the same text.
					keyboard.clearInput();
					
					KeyboardInputTextView keyboardInput=keyboard.getInputView();
					keyboardInput.setText(savedInput);
					keyboardInput.setSelection(widgets.inputZone.getText().length());
					keyboard.setInputView(keyboardInput);
				
				}
				NvEventQueueActivity.getInstance().getHudManager().setHudVisible(false);
				NvEventQueueActivity.getInstance().getReconManager().close(false);
				widgets.inputZone.setShowSoftInputOnFocus(false);
				NvEventQueueActivity.getInstance().getKeyboardMenuManager().open();
				// Polling starts after 300 ms and then keeps the panel and the field in sync.
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pollKeyboardInput();
					}
				}, 300);
			}
		} else {
			// keyboard type differs from the one the page was built with
			if (isAttached()) {
				// A pending focus task would refer to the old page's widgets, so it is cancelled
				// before the rebuild.
				if (pendingFocus != null) {
					widgets.chatContainer.removeCallbacks(pendingFocus);
					pendingFocus = null;
				}
			}
			ViewUtils.hide(container,false);
			super.destroyView();
			showChatPage();
		}
	}
}
