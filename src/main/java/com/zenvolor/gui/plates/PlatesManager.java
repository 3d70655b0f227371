/*
 * Drives a full-screen licence plate overlay made of a main screen with two plate choices and
 * prices, a region screen with four tabs, and four plate entry slots. onCreateView inflates the
 * layout once, caches its views in a PlatesViews holder and a four-entry slot array, and wires the
 * buttons to the native SendResponse calls. The other public methods are then called from outside
 * to switch screens, set texts, configure slots and play a reveal animation. The views field acts
 * as the lifecycle flag: onCreateView sets it, release clears it, and each public setter returns
 * early while it is null. Slot input is checked with regular expressions when a slot's complete
 * button is pressed, then sent as an integer region or as windows-1251 bytes.
 */
package com.zenvolor.gui.plates;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import animation.PlateTypewriterListener;

import com.nvidia.devtech.NvEventQueueActivity;

import java.io.UnsupportedEncodingException;

import app.overlay.FadingOverlay;

import ru.bravovex.crimemobile.R;

import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import validation.PatternValidator;

public class PlatesManager extends FadingOverlay {
	/**
	 * Only appears inside the advice message shown when slot 1's plate number fails validation.
	 */
	private static final String ALLOWED_LATIN_SLOT_2 = "ABCTXEKMHPOI";
	/**
	 * Spliced into slot 1's number pattern as a character class, where "0-9" acts as a digit range
	 * rather than literal characters.
	 */
	private static final String ALLOWED_LATIN_SLOTS_0_3 = "ABCTXEKMHPO0-9";

	/**
	 * Holds the views of one entry slot; each is looked up inside that slot's own layout, so the
	 * four slots can reuse the same child ids.
	 */
	private static class PlateSlot {
		ConstraintLayout slotLayout;
		TextView adviceText;
		ConstraintLayout previousButton;
		ConstraintLayout completeButton;
		TextView completeText;
		EditText plateNumberField;
		EditText regionField;
	}

	/**
	 * Holds the region screen and main screen views; a fresh instance is made on each onCreateView
	 * and dropped by release.
	 */
	public static class PlatesViews {
		ConstraintLayout regionScreen = null;
		AppCompatImageView rusButton = null;
		AppCompatImageView uaButton = null;
		AppCompatImageView kzButton = null;
		AppCompatImageView byButton = null;
		ConstraintLayout previousButton = null;
		ConstraintLayout completeButton = null;

		ConstraintLayout mainScreen = null;
		AppCompatImageView backButton = null;
		TextView mainAdviceText = null;
		ConstraintLayout usaButton = null;
		TextView usaPriceText = null;
		ConstraintLayout sngButton = null;
		TextView cisPriceText = null;
	}

	/**
	 * Index of the region tab last chosen with selectRegionTab; resetSelection sets it back to 0,
	 * and the region complete button sends it to native code.
	 */
	private int selectedType = 0;
	/**
	 * Entry i is filled from the layout named plate_screen_i in onCreateView; setters index it
	 * directly, so slot indexes must be 0 to 3.
	 */
	private final PlateSlot[] plateSlots = new PlateSlot[4];
	public PlatesViews views = null;

	public PlatesManager(final NvEventQueueActivity activity) {
		super(activity);
	}

	// Replaces the mask character at the current animation step with the real plate character.
	public static void updateRevealedChar(char[] masked, char[] plate, TextView view, ValueAnimator animator) {
		int step = (int)animator.getAnimatedValue();
		// The animator counts from 0 up to the full length inclusive, so its final value equals
		// masked.length and would overflow the arrays; that step is skipped. For "AB" the values
		// 0, 1 and 2 reveal 'A', then 'B', then nothing.
		if (step != masked.length)
		{
			masked[step] = plate[step];
			view.setText(new String(masked));
		}
	}

	/**
	 * Highlights the chosen tab at full alpha and dims the other three to 0.4, then empties both
	 * fields of all four slots so no input carries over to the new tab.
	 */
	private void selectRegionTab(int value) {
		PlatesViews v = views;
		if (v == null) {
			return;
		}
		
		if (value == 0) {
			v.rusButton.setAlpha(1.0f);
			v.uaButton.setAlpha(0.4f);
			v.kzButton.setAlpha(0.4f);
			v.byButton.setAlpha(0.4f);

			for (PlateSlot slot : plateSlots) {
				slot.regionField.setText("");
				slot.plateNumberField.setText("");
			}
		} else if (value == 1) {
			v.rusButton.setAlpha(0.4f);
			v.uaButton.setAlpha(1.0f);
			v.kzButton.setAlpha(0.4f);
			v.byButton.setAlpha(0.4f);
			
			for (PlateSlot slot : plateSlots) {
				slot.regionField.setText("");
				slot.plateNumberField.setText("");
			}
		} else if (value == 2) {
			v.rusButton.setAlpha(0.4f);
			v.uaButton.setAlpha(0.4f);
			v.kzButton.setAlpha(1.0f);
			v.byButton.setAlpha(0.4f);
			
			for (PlateSlot slot : plateSlots) {
				slot.regionField.setText("");
				slot.plateNumberField.setText("");
			}
		} else if (value == 3) {
			v.rusButton.setAlpha(0.4f);
			v.uaButton.setAlpha(0.4f);
			v.kzButton.setAlpha(0.4f);
			v.byButton.setAlpha(1.0f);

			for (PlateSlot slot : plateSlots) {
				slot.regionField.setText("");
				slot.plateNumberField.setText("");
			}
		}
		
		// Stored even for values outside 0 to 3, in which case no alpha change or clearing has
		// happened.
		selectedType = value;
	}
	
	/**
	 * Message codes sent from this class: 0 from main screen buttons, 1 from the region screen, 4
	 * from a slot's previous button, and 3 or 4 from a slot's complete button depending on whether
	 * the plate number is editable.
	 */
	public native void SendResponse(int msg, int param, int param2);
	public native void SendResponseArr(int msg, int slot, int param2, byte[] text);

	@Override
	public void onCreateView() {
		// Returns early when already attached, so a second call neither inflates again nor
		// replaces the cached views.
		if (isAttached()) {
			return;
		}
		
		final PlatesViews v = new PlatesViews();
		views = v;
		
		LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then added to the activity's front UI layout at full size.
		container = (ViewGroup) inflater.inflate(R.layout.az_licence_plate_screen, null);
		NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The cast relies on the front UI layout handing out FrameLayout params; the width and
		// height are set to MATCH_PARENT again on them.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		container.setLayoutParams(params);
		// Raises the overlay above its sibling views, using the LayoutSizes.subtitleTextSize value
		// as its z.
		container.setZ(LayoutSizes.subtitleTextSize);
		
		View choose = container;
		v.regionScreen = choose.findViewById(R.id.choose_region_screen);

		v.rusButton = choose.findViewById(R.id.choose_rus_numbers);
		v.rusButton.setOnTouchListener(new PressScaleTouchListener(activity, v.rusButton));
		v.rusButton.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					selectRegionTab(0);
				}
			});

		v.uaButton = choose.findViewById(R.id.choose_ua_numbers);
		v.uaButton.setOnTouchListener(new PressScaleTouchListener(activity, v.uaButton));
		v.uaButton.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					selectRegionTab(1);
				}
			});

		v.kzButton = choose.findViewById(R.id.choose_kz_numbers);
		v.kzButton.setOnTouchListener(new PressScaleTouchListener(activity, v.kzButton));
		v.kzButton.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					selectRegionTab(2);
				}
			});

		v.byButton = choose.findViewById(R.id.choose_by_numbers);
		v.byButton.setOnTouchListener(new PressScaleTouchListener(activity, v.byButton));
		v.byButton.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					selectRegionTab(3);
				}
			});

		v.previousButton = choose.findViewById(R.id.choose_previous_button);
		v.previousButton.setOnTouchListener(new PressScaleTouchListener(activity, v.previousButton));
		v.previousButton.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					// Previous on the region screen sends message 1 with param 0.
					SendResponse(1, 0, 0);
				}
			});

		v.completeButton = choose.findViewById(R.id.choose_complete_button);
		v.completeButton.setOnTouchListener(new PressScaleTouchListener(activity, v.completeButton));
		v.completeButton.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					// Complete on the region screen sends param 1 with the chosen tab index, 0 to
					// 3.
					SendResponse(1, 1, selectedType);
				}
			});
		Resources r = activity.getResources();
		// Slot layout ids are built from a name at runtime, so they are resolved with
		// getIdentifier against the app package before the slot's children are found inside each
		// layout.
		for (int i = 0; i < 4; ++i) {
			plateSlots[i] = new PlateSlot();
			plateSlots[i].slotLayout = choose.findViewById(r.getIdentifier("plate_screen_"+i, "id", activity.getPackageName()));
			PlateSlot slot = plateSlots[i];
			
			slot.adviceText = slot.slotLayout.findViewById(R.id.advice_description);
			slot.previousButton = slot.slotLayout.findViewById(R.id.previous_button);
			slot.completeButton = slot.slotLayout.findViewById(R.id.complete_button);
			slot.completeText = slot.slotLayout.findViewById(R.id.complete_text);
			slot.plateNumberField = slot.slotLayout.findViewById(R.id.plate_number);
			slot.plateNumberField.setText("");
			slot.regionField = slot.slotLayout.findViewById(R.id.enter_region);
			slot.regionField.setText("");
		}
		
		v.mainScreen = choose.findViewById(R.id.main_plates_screen);
		v.backButton = choose.findViewById(R.id.back_button);
		v.backButton.setOnTouchListener(new PressScaleTouchListener(activity, v.backButton));
		v.backButton.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					// Main screen buttons all send message 0: back with param 0, the first plate
					// button with 1, the second with 2.
					SendResponse(0, 0, 0);
				}
			});

		v.mainAdviceText = choose.findViewById(R.id.main_advice_description);
		v.usaButton = choose.findViewById(R.id.usa_plate_main_button);
		v.usaButton.setOnTouchListener(new PressScaleTouchListener(activity, v.usaButton));
		v.usaButton.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					SendResponse(0, 1, 0);
				}
			});

		v.usaPriceText = choose.findViewById(R.id.usa_price_text);
		v.sngButton = choose.findViewById(R.id.sng_plate_main_button);
		v.sngButton.setOnTouchListener(new PressScaleTouchListener(activity, v.sngButton));
		v.sngButton.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					SendResponse(0, 2, 0);
				}
			});

		v.cisPriceText = choose.findViewById(R.id.cis_price_text);
		
		// The overlay stays hidden once built; resetSelection is the call that shows it.
		ViewUtils.hide(container, false);
	}

	/**
	 * Clears views first, so any setter called afterwards returns early; plateSlots still holds
	 * the old views until the next onCreateView replaces them.
	 */
	public void release() {
		views = null;
		ViewUtils.hide(container, true);
		super.dismiss();
	}

	/**
	 * Shows exactly one screen: 0 the main screen, 1 the region screen, 2 to 5 slot value minus 2.
	 * Any other value leaves visibility unchanged.
	 */
	public void showStep(int value) {
		PlatesViews v = views;
		if (v == null) {
			return;
		}
		
		if (value == 0) {
			v.regionScreen.setVisibility(View.GONE);
			plateSlots[0].slotLayout.setVisibility(View.GONE);
			plateSlots[1].slotLayout.setVisibility(View.GONE);
			plateSlots[2].slotLayout.setVisibility(View.GONE);
			plateSlots[3].slotLayout.setVisibility(View.GONE);

			v.mainScreen.setVisibility(View.VISIBLE);
		} else if (value == 1) {
			v.regionScreen.setVisibility(View.VISIBLE);
			plateSlots[0].slotLayout.setVisibility(View.GONE);
			plateSlots[1].slotLayout.setVisibility(View.GONE);
			plateSlots[2].slotLayout.setVisibility(View.GONE);
			plateSlots[3].slotLayout.setVisibility(View.GONE);

			v.mainScreen.setVisibility(View.GONE);
		} else if (value == 2) {
			v.regionScreen.setVisibility(View.GONE);
			plateSlots[0].slotLayout.setVisibility(View.VISIBLE);
			plateSlots[1].slotLayout.setVisibility(View.GONE);
			plateSlots[2].slotLayout.setVisibility(View.GONE);
			plateSlots[3].slotLayout.setVisibility(View.GONE);

			v.mainScreen.setVisibility(View.GONE);
		} else if (value == 3) {
			v.regionScreen.setVisibility(View.GONE);
			plateSlots[0].slotLayout.setVisibility(View.GONE);
			plateSlots[1].slotLayout.setVisibility(View.VISIBLE);
			plateSlots[2].slotLayout.setVisibility(View.GONE);
			plateSlots[3].slotLayout.setVisibility(View.GONE);

			v.mainScreen.setVisibility(View.GONE);
		} else if (value == 4) {
			v.regionScreen.setVisibility(View.GONE);
			plateSlots[0].slotLayout.setVisibility(View.GONE);
			plateSlots[1].slotLayout.setVisibility(View.GONE);
			plateSlots[2].slotLayout.setVisibility(View.VISIBLE);
			plateSlots[3].slotLayout.setVisibility(View.GONE);

			v.mainScreen.setVisibility(View.GONE);
		} else if (value == 5) {
			v.regionScreen.setVisibility(View.GONE);
			plateSlots[0].slotLayout.setVisibility(View.GONE);
			plateSlots[1].slotLayout.setVisibility(View.GONE);
			plateSlots[2].slotLayout.setVisibility(View.GONE);
			plateSlots[3].slotLayout.setVisibility(View.VISIBLE);

			v.mainScreen.setVisibility(View.GONE);
		}
	}

	/**
	 * Refreshes the base overlay and, only if it is attached, resets the region tab to 0 and shows
	 * the container.
	 */
	public void resetSelection() {
		super.refresh();
		
		if (isAttached()) {
			selectedType = 0;
			
			ViewUtils.show(container, true);
		}
	}

	/**
	 * Fills the main screen's advice text and its two price labels.
	 */
	public void setPriceTexts(String advice, String usa, String cis) {
		PlatesViews v = views;
		if (v == null) {
			return;
		}
		
		v.mainAdviceText.setText(advice);
		v.usaPriceText.setText(usa);
		v.cisPriceText.setText(cis);
	}

	/**
	 * value is a slot index from 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public void setCompleteText(int value, String text) {
		if (views == null) {
			return;
		}

		plateSlots[value].completeText.setText(text);
	}

	/**
	 * Used by the complete handler to show why a slot's input was rejected; value is a slot index
	 * from 0 to 3.
	 */
	public void setAdviceText(int value, String text) {
		PlatesViews v = views;
		if (v == null) {
			return;
		}

		plateSlots[value].adviceText.setText(text);
	}

	/**
	 * Must follow onCreateView, because the slot views come from there. Calling it again replaces
	 * the click listeners, but each call adds one more pair of text watchers.
	 */
	public void setupSlot(int slotIndex, boolean numberEditable) {
		if (views == null) {
			return;
		}

		PlateSlot slot = plateSlots[slotIndex];

		slot.previousButton.setOnTouchListener(new PressScaleTouchListener(activity,slot.previousButton));
		slot.previousButton.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					// Previous on any slot sends message 4 with params 0, so native code cannot
					// tell from it which slot was open.
					SendResponse(4, 0, 0);
				}
			}
		);

		// Editability is stored as the clickable flag and read back when complete is pressed, so
		// changing it later also changes which branch validation takes.
		slot.plateNumberField.setClickable(numberEditable);
		
		slot.completeButton.setOnTouchListener(new PressScaleTouchListener(activity,slot.completeButton));
		slot.completeButton.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v) 
				{
					// Both fields are read at click time, not when the slot is set up.
					String regEdit = slot.regionField.getText().toString();
					boolean hasNumberEdit = slot.plateNumberField.isClickable();
					String regionAdvice = "В регионе не может быть менее 1 или более 3 цифр";
										
					// With an editable number, region and number are both validated and sent under
					// message 4; otherwise only the region is checked and sent under message 3.
					if (hasNumberEdit) {
						String numberEdit = slot.plateNumberField.getText().toString();
						if (slotIndex == 0) {
							// Slot 0 requires 1 to 3 digits for the region and 3 to 6 characters
							// from ABCTXEKMHPO or digits for the number; the region is checked
							// first, so only its advice shows when both are wrong.
							PatternValidator pv = new PatternValidator("^[0-9]{1,3}");
							PatternValidator numberPv = new PatternValidator("^[ABCTXEKMHPO0-9]{3,6}");
							if (!pv.matches(regEdit)) {
								setAdviceText(slotIndex, regionAdvice);
							} else {
								if (!numberPv.matches(numberEdit)) {
									setAdviceText(slotIndex, "В номере не может быть менее 3 или более 6 латинских символов. Доступные символы ABCTXEKMHPO");
								} else {
									try  {
										// For region "77" and number "A123BC", this sends
										// SendResponseArr(4, 1, 77, bytes of "A123BC").
										int region = Integer.parseInt(regEdit);
										// Newlines are stripped before encoding, so a multi-line
										// entry is sent as one run of characters.
										byte[] bytes = numberEdit.replace("\n", "").getBytes("windows-1251");
										SendResponseArr(4, slotIndex + 1, region, bytes);
									} catch(NumberFormatException | UnsupportedEncodingException ignored) {
										slot.regionField.setText("");
										slot.plateNumberField.setText("");
									}
								}
							}
						} else {
							if (slotIndex == 1){
								// Slot 1 takes a region of 1 or 2 capital Latin letters instead of
								// digits, so region and number go as two byte messages, tagged 1
								// and 2 in the third argument.
								PatternValidator regPv = new PatternValidator("^[A-Z]{1,2}");
								PatternValidator numberPv = new PatternValidator("^[" + ALLOWED_LATIN_SLOTS_0_3 + "]{3,6}");
								if (!regPv.matches(regEdit)) {
									setAdviceText(slotIndex, "В регионе не может быть менее 1 или более 2 заглавных латинских букв");
								} else {
									if (!numberPv.matches(numberEdit)) {
										setAdviceText(slotIndex, "В номере не может быть менее 3 или более 6 латинских" + " символов. Доступные символы " + ALLOWED_LATIN_SLOT_2);
									} else {
										try  {
											byte[] regBytes = regEdit.replace("\n", "").getBytes("windows-1251");
											SendResponseArr(4, slotIndex + 1, 1, regBytes);
											byte[] numberBytes = numberEdit.replace("\n", "").getBytes("windows-1251");
											SendResponseArr(4, slotIndex + 1, 2, numberBytes);
										} catch(NumberFormatException | UnsupportedEncodingException ignored) {
											slot.regionField.setText("");
											slot.plateNumberField.setText("");
										}
									}
								}
							} else if (slotIndex == 2){
								// Slots 2 and 3 share the same rules: a region of 1 or 2 digits
								// and the same number pattern as slot 0.
								PatternValidator pv = new PatternValidator("^[0-9]{1,2}");
								PatternValidator numberPv = new PatternValidator("^[ABCTXEKMHPO0-9]{3,6}");
								if (!pv.matches(regEdit)) {
									setAdviceText(slotIndex, "В регионе не может быть менее 1 или более 2 цифр");
								} else {
									if (!numberPv.matches(numberEdit)) {
										setAdviceText(slotIndex, "В номере не может быть менее 3 или более 6 латинских символов. Доступные символы ABCTXEKMHPO");
									} else {
										try  {
											int region = Integer.parseInt(regEdit);
											byte[] bytes = numberEdit.replace("\n", "").getBytes("windows-1251");
											SendResponseArr(4, slotIndex + 1, region, bytes);
										} catch(NumberFormatException | UnsupportedEncodingException ignored) {
											slot.regionField.setText("");
											slot.plateNumberField.setText("");
										}
									}
								}
							} else if (slotIndex == 3){
								PatternValidator pv = new PatternValidator("^[0-9]{1,2}");
								PatternValidator numberPv = new PatternValidator("^[ABCTXEKMHPO0-9]{3,6}");
								if (!pv.matches(regEdit)) {
									setAdviceText(slotIndex, "В регионе не может быть менее 1 или более 2 цифр");
								} else {
									if (!numberPv.matches(numberEdit)) {
										setAdviceText(slotIndex, "В номере не может быть менее 3 или более 6 латинских символов. Доступные символы ABCTXEKMHPO");
									} else {
										try  {
											int region = Integer.parseInt(regEdit);
											byte[] bytes = numberEdit.replace("\n", "").getBytes("windows-1251");
											SendResponseArr(4, slotIndex + 1, region, bytes);
										} catch(NumberFormatException | UnsupportedEncodingException ignored) {
											slot.regionField.setText("");
											slot.plateNumberField.setText("");
										}
									}
								}
							}
						}
					} else {
						// Number not editable: only the region is validated, and it is sent under
						// message 3 with the slot index plus one.
						if (slotIndex == 0) {
							PatternValidator pv = new PatternValidator("^[0-9]{1,3}");
							if (!pv.matches(regEdit)) {
								setAdviceText(slotIndex, regionAdvice);
							} else {
								try {
									int region = Integer.parseInt(regEdit);
									SendResponse(3, slotIndex + 1, region);
								} catch(NumberFormatException ignored) {
									slot.regionField.setText("");
								}
							}
						} else {
							if (slotIndex == 1) {
								PatternValidator pv = new PatternValidator("^[A-Z]{1,2}");
								if (!pv.matches(regEdit)) {
									setAdviceText(slotIndex, "В регионе не может быть менее 1 или более 2 заглавных латинских букв");
								} else {
									try  {
										byte[] bytes = regEdit.replace("\n", "").getBytes("windows-1251");
										// The region here is text, so it travels as bytes and the
										// integer argument is -1.
										SendResponseArr(3, slotIndex + 1, -1, bytes);
									} catch(UnsupportedEncodingException ignored) {
										slot.regionField.setText("");
									}
								}
							} else if (slotIndex == 2) {
								PatternValidator pv = new PatternValidator("^[0-9]{1,2}");
								if (!pv.matches(regEdit)) {
									setAdviceText(slotIndex, "В регионе не может быть менее 1 или более 2 цифр");
								} else {
									try {
										int region = Integer.parseInt(regEdit);
										SendResponse(3, slotIndex + 1, region);
									} catch(NumberFormatException ignored) {
										slot.regionField.setText("");
									}
								}
							} else if (slotIndex == 3) {
								PatternValidator pv = new PatternValidator("^[0-9]{1,2}");
								if (!pv.matches(regEdit)) {
									setAdviceText(slotIndex, "В регионе не может быть менее 1 или более 2 цифр");
								} else {
									try {
										int region = Integer.parseInt(regEdit);
										SendResponse(3, slotIndex + 1, region);
									} catch(NumberFormatException ignored) {
										slot.regionField.setText("");
									}
								}
							}
						}
					}
				}
			}
		);
		
		slot.plateNumberField.addTextChangedListener(
			new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}
				
				@Override
				public void afterTextChanged(Editable e) {

				}
			}
		);
		
		slot.regionField.addTextChangedListener(
			new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				     
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				     
				}
				
				@Override
				public void afterTextChanged(Editable e) {
					
				}
			}
		);
	}

	/**
	 * Shows the plate as a row of X characters, then lets a 2000 ms animator reveal it; returns
	 * early if the views are gone.
	 */
	public void animatePlateInput(int slotIndex, String rawPlate) {
		if (views == null) {
			return;
		}

		PlateSlot slot = plateSlots[slotIndex];

		char[] plate = rawPlate.toCharArray();
		int length = plate.length;
		// Build a mask of "X" characters as long as the plate text
		String emptyString = "";
		// Appends one "X" per plate character, so "A123BC" yields "XXXXXX" and an empty plate
		// yields an empty mask.
		if (1 <= length) {
			do {
				--length;
				emptyString = emptyString + "X";
			} while(1 <= length);
		}
		
		char[] masked = emptyString.toCharArray();
		TextView view = slot.plateNumberField;
		view.setText(new String(masked));
		
		// Counts from 0 to the plate length, giving one step per character plus a final value
		// equal to the length.
		ValueAnimator animator = ValueAnimator.ofInt(0, rawPlate.length());
		// The listener gets the same masked and plate arrays, so it changes the mask array in
		// place as the animation runs.
		animator.addUpdateListener(new PlateTypewriterListener(masked, plate, view));
		animator.setDuration(2000L);
		animator.start();
		
		// A PlatesAnimationTimer is given this animator and this manager, and is started right
		// after the animation starts.
		new PlatesAnimationTimer(animator, this).start();
	}
}
