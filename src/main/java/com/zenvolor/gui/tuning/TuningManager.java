/*
 * Runs the car-tuning overlay. Native code fills the catalogue through the add* and update*
 * methods and the getTuning* queries. The class builds type lists, palettes, sliders and item
 * lists into my_container under the tag "#tuning", and sends choices back through the native
 * return* methods; purchases first pass through ConfirmDialog and its listener/runnable pairs.
 * Calls must come in order: onCreateView inflates the views that the update* and panel methods
 * write to, openTuningType creates the dialog and shows the type list, and selectTuningType sets
 * tuningType before showDetails or any confirm* call reads it. closeTuning empties the per-session
 * lists so that the next open starts afresh.
 */
package com.zenvolor.gui.tuning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

import q7.ConfirmDialog;
import q7.TextFormat;
import q7.TuningColor;
import q7.TuningItem;
import q7.TuningSub;
import q7.TuningType;

import app.ui.ViewUtils;
import app.ui.PressScaleTouchListener;

import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;

public class TuningManager extends FadingOverlay {
	/**
	 * Sent as the first argument of every return* call. It stays -1 until updateCarState or
	 * updateCarScale sets it.
	 */
	int carId = -1;
	private int carNumber = 0;
	/**
	 * Compared with item.price in confirmItem to block purchases with priceType 0 that the player
	 * cannot afford.
	 */
	private int playerMoney;
	/**
	 * Set from lastColor or colorId. getCurrentValue returns it for type 0, and the type 0
	 * palettes show it as their price.
	 */
	private int baseValue;
	/**
	 * Set from the tab argument of updateCarState, and used as the selected entry of the type 0
	 * palette.
	 */
	private int baseOffset;
	
	/**
	 * Filled by updateCarState from roofItem, rearItem and category5..category12, in that order.
	 * showDetails reads index (sub id - 2) for type 0 subs 2..11; for example, sub 4 reads
	 * itemValues[2].
	 */
	private final int itemValues[] = new int[10];
	/**
	 * Index 0 holds scaleX and index 1 holds scaleY. Both are shown on the type 1 sliders
	 * multiplied by 100 and truncated to int.
	 */
	private final float scaleValues[] = new float[2];
	private float scaleFactor;
	private int yawValue;
	private final int mirrorValues[] = new int[2];
	private final int mirrorOffsets[] = new int[2];
	/**
	 * valueA..valueD are the selected entries for type 1 subs 8, 9 (and 12), 10 and 11
	 * respectively.
	 */
	private int valueA;
	private int valueB;
	private int valueC;
	private int valueD;
	
	/**
	 * Replaced by the native lists in openTuningType and selectTuningType, which is why these
	 * fields are not final.
	 */
	private ArrayList<TuningType> tuningTypes = new ArrayList<TuningType>();
	private ArrayList<TuningSub> tuningSubs = new ArrayList<TuningSub>();
	private ArrayList<TuningColor> colorList = new ArrayList<TuningColor>();
	private ArrayList<TuningColor> tonerList = new ArrayList<TuningColor>();
	private ArrayList<TuningItem> vinylList = new ArrayList<TuningItem>();
	
	private final ArrayList<TuningItem> frontItems = new ArrayList<TuningItem>();
	private final ArrayList<TuningItem> roofItems = new ArrayList<TuningItem>();
	private final ArrayList<TuningItem> rearItems = new ArrayList<TuningItem>();
	private final ArrayList<TuningItem> mirrorItems = new ArrayList<TuningItem>();
	/**
	 * categoryList5..categoryList13 and neonList are filled by addCategoryItem for categories
	 * 5..14, and back the type 0 subs 2..11.
	 */
	private final ArrayList<TuningItem> categoryList5 = new ArrayList<TuningItem>();
	private final ArrayList<TuningItem> categoryList6 = new ArrayList<TuningItem>();
	private final ArrayList<TuningItem> categoryList7 = new ArrayList<TuningItem>();
	private final ArrayList<TuningItem> categoryList8 = new ArrayList<TuningItem>();
	private final ArrayList<TuningItem> categoryList9 = new ArrayList<TuningItem>();
	private final ArrayList<TuningItem> categoryList10 = new ArrayList<TuningItem>();
	private final ArrayList<TuningItem> categoryList11 = new ArrayList<TuningItem>();
	private final ArrayList<TuningItem> categoryList12 = new ArrayList<TuningItem>();
	private final ArrayList<TuningItem> categoryList13 = new ArrayList<TuningItem>();
	private final ArrayList<TuningItem> neonList = new ArrayList<TuningItem>();
	/**
	 * Not final, because selectTuningType swaps in the list from getTuningNeonDonate.
	 */
	private ArrayList<TuningItem> donateNeonList = new ArrayList<TuningItem>();
	
	/**
	 * Appended to in order by addItemId, up to 14 entries. Type 1 screens use entry [sub id] as
	 * the price, and getCurrentValue does the same; for example, sub 10 uses itemIds[10].
	 * closeTuning resets only itemCount, so old entries stay until they are overwritten.
	 */
	private final int itemIds[] = new int[14];
	private int itemCount = 0;
	
	private RelativeLayout headerLayout;
	private RelativeLayout containerLayout;
	private TextView moneyText;
	private TextView carTitleText;
	
	/**
	 * Null until selectTuningType runs. getCurrentValue, showPanel, showDetails and sendArgb
	 * dereference it without a check.
	 */
	TuningType tuningType = null;
	TuningSub tuningSub = null;
	/**
	 * Makes the type 1 colour, toner, vinyl and donate-neon loads happen once per session.
	 * openTuningType resets it.
	 */
	private boolean tonerLoaded = false;
	/**
	 * Created once in openTuningType and reused after that. onBuyClick and the confirm* methods
	 * need it to exist.
	 */
	ConfirmDialog dialog = null;
	
	public TuningManager(NvEventQueueActivity context) {
		super(context);
		// The returned list is not kept; openTuningType fetches the types again for the chosen
		// car.
		NvEventQueueActivity.getInstance().getTuningType(0);
	}
	
	/**
	 * Price shown by the ARGB, collapse and colour confirm dialogs. Type 0 gives baseValue, type 1
	 * gives itemIds[tuningSub.id] (this needs a non-null tuningSub with an id below 14), and any
	 * other type gives 0.
	 */
	private int getCurrentValue() {
		if(tuningType.id == 0) return baseValue;
		else if(tuningType.id == 1) return itemIds[tuningSub.id];
		else return 0;
	}
	
	/**
	 * Does nothing when the screen is not open. clearFragments only acts while isAttached() is true,
	 * so it must run before dismiss().
	 */
	public void closeTuning() {
		if(isAttached()) {
			clearFragments();
			
			// Every catalogue list is emptied, so the add* calls and getTuning* fetches of the
			// next session do not append to stale data.
			tuningTypes.clear();
			tuningSubs.clear();
			colorList.clear();
			tonerList.clear();
			vinylList.clear();
			frontItems.clear();
			roofItems.clear();
			rearItems.clear();
			mirrorItems.clear();
			categoryList5.clear();
			categoryList6.clear();
			categoryList7.clear();
			categoryList8.clear();
			categoryList9.clear();
			categoryList10.clear();
			categoryList11.clear();
			categoryList12.clear();
			categoryList13.clear();
			neonList.clear();
			donateNeonList.clear();
			// Lets addItemId refill from index 0 next time.
			itemCount = 0;
			
			// Counterpart of offViewInterface(false) in openTuningType.
			NvEventQueueActivity.getInstance().offViewInterface(true);
			ViewUtils.hide(container, true);
			
			dismiss();
		}
	}
	
	/**
	 * Fetches the type list and the sub list for type 0 before refresh(). The UI setup runs only if
	 * refresh() left the screen open.
	 */
	public void openTuningType(int car) {
		if(dialog == null) dialog = new ConfirmDialog(activity);
		// Replaces the type list with the one for this car; closeTuning has already cleared the
		// old one.
		tuningTypes = NvEventQueueActivity.getInstance().getTuningType(car);
		tuningSubs = NvEventQueueActivity.getInstance().getTuningSub(0);
		
		refresh();
		
		if(isAttached()) {
			NvEventQueueActivity.getInstance().offViewInterface(false);
			
			// Drops any "#tuning" fragments left from an earlier visit before the type list is
			// pushed.
			clearFragments();
			// Forces selectTuningType to fetch the type 1 data again on its first selection in
			// this session.
			tonerLoaded = false;
			
			TuningListFragment fragment = TuningListFragment.Companion.newInstance();
			fragment.types = tuningTypes;
			
			showFragment(fragment);
			ViewUtils.show(container, true);
		}
	}
	
	/**
	 * Stores the state that the type 0 screens read. It writes to carTitleText and moneyText, so
	 * onCreateView must have inflated the layout first.
	 */
	public void updateCarState(int id, int car, int tab, int frontItem, int roofItem, int rearItem, int category5, int category6, int category7, int category8, int category9, int category10, int category11, int category12, int money, int lastColor) {
		carId = id;
		carNumber = car;
		carTitleText.setText(TextFormat.format(car, 3));
		moneyText.setText(ViewUtils.formatThousands(money));
		
		playerMoney = money;
		baseValue = lastColor;
		baseOffset = tab;
		
		itemValues[0] = roofItem;
		itemValues[1] = rearItem;
		itemValues[2] = category5;
		itemValues[3] = category6;
		itemValues[4] = category7;
		itemValues[5] = category8;
		itemValues[6] = category9;
		itemValues[7] = category10;
		itemValues[8] = category11;
		itemValues[9] = category12;
	}
	
	/**
	 * Stores the state that the type 1 slider, palette and item screens read. Like updateCarState,
	 * it writes to carTitleText and moneyText, so the layout must be inflated first. It does not
	 * touch baseOffset or itemValues.
	 */
	public void updateCarScale(int id, int car, float scaleX, float scaleY, float scaleZ, int yaw, int mirrorZ, int mirrorX, int offsetZ, int offsetX, int valueA, int valueB, int valueC, int valueD, int money, int colorId) {
		carId = id;
		carNumber = car;
		carTitleText.setText(TextFormat.format(car, 3));
		moneyText.setText(ViewUtils.formatThousands(money));
		
		playerMoney = money;
		baseValue = colorId;
		
		scaleValues[0] = scaleX;
		scaleValues[1] = scaleY;
		scaleFactor = scaleZ;
		yawValue = yaw;
		mirrorValues[0] = mirrorZ;
		mirrorValues[1] = mirrorX;
		mirrorOffsets[0] = offsetZ;
		mirrorOffsets[1] = offsetX;
		this.valueA = valueA;
		this.valueB = valueB;
		this.valueC = valueC;
		this.valueD = valueD;
	}
	
	/**
	 * Inflates tuning_dialog only while the overlay is not attached, adds it to the activity's UI
	 * at full width and height (-1 is MATCH_PARENT), and caches the header, container and text
	 * views that later methods write to.
	 */
	@Override
	public void onCreateView() {
		if(!isAttached()) {
			container = (ViewGroup) ((LayoutInflater)NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tuning_dialog, null);
    		NvEventQueueActivity.getInstance().getAndroidUI().addView(container, -1, -1);
    		
    		headerLayout = container.findViewById(R.id.header_tuning);
    		containerLayout = container.findViewById(R.id.my_container);
    		moneyText = container.findViewById(R.id.value_players_money);
    		carTitleText = container.findViewById(R.id.title_this_car);
    		
    		Button exitButton = container.findViewById(R.id.header_exit);
    		exitButton.setOnTouchListener(new PressScaleTouchListener(activity, exitButton));
    		// The exit button tells native code first and then tears down the screen through
    		// closeTuning.
    		exitButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					returnTuningClose();
					closeTuning();
				}
			});
    		
    		// The view starts hidden; openTuningType shows it once the type list is in place.
    		ViewUtils.hide(container, false);
		}
	}
	
	/**
	 * TuningItem receives categoryId before category, the reverse of this method's parameter
	 * order. The same holds for the front, rear and mirror adders.
	 */
	public void addRoofItem(int id, String name, int price, int isBuy, int category, int categoryId) {
		roofItems.add(new TuningItem(id, name, price, isBuy, categoryId, category));
	}
	
	/**
	 * Categories 5..13 go to categoryList5..categoryList13, and 14 goes to neonList; any other
	 * category is dropped without notice. Here slot takes the last constructor position. For
	 * example, category 14 lands in neonList, which type 0 sub 11 shows.
	 */
	public void addCategoryItem(int category, int id, String name, int price, int isBuy, int slot, int categoryId) {
		if(category == 5) categoryList5.add(new TuningItem(id, name, price, isBuy, categoryId, slot));
		else if(category == 6) categoryList6.add(new TuningItem(id, name, price, isBuy, categoryId, slot));
		else if(category == 7) categoryList7.add(new TuningItem(id, name, price, isBuy, categoryId, slot));
		else if(category == 8) categoryList8.add(new TuningItem(id, name, price, isBuy, categoryId, slot));
		else if(category == 9) categoryList9.add(new TuningItem(id, name, price, isBuy, categoryId, slot));
		else if(category == 10) categoryList10.add(new TuningItem(id, name, price, isBuy, categoryId, slot));
		else if(category == 11) categoryList11.add(new TuningItem(id, name, price, isBuy, categoryId, slot));
		else if(category == 12) categoryList12.add(new TuningItem(id, name, price, isBuy, categoryId, slot));
		else if(category == 13) categoryList13.add(new TuningItem(id, name, price, isBuy, categoryId, slot));
		else if(category == 14) neonList.add(new TuningItem(id, name, price, isBuy, categoryId, slot));
	}
	
	public void addFrontItem(int id, String name, int price, int isBuy, int category, int categoryId) {
		frontItems.add(new TuningItem(id, name, price, isBuy, categoryId, category));
	}
	
	public void addRearItem(int id, String name, int price, int isBuy, int category, int categoryId) {
		rearItems.add(new TuningItem(id, name, price, isBuy, categoryId, category));
	}
	
	public void addMirrorItem(int id, String name, int price, int isBuy, int category, int categoryId) {
		mirrorItems.add(new TuningItem(id, name, price, isBuy, categoryId, category));
	}
	
	/**
	 * Entries past the 14th are ignored, so itemIds never overflows.
	 */
	public void addItemId(int id) {
		if (itemCount >= 14) return;
		itemIds[itemCount] = id;
		itemCount++;
	}

	/**
	 * Implemented in native code. Apart from returnTuningClose, returnTuningItemId and
	 * returnTuningCamera, each call sends the car id, type id and sub id first.
	 */
	public native void returnTuningClose();
	public native void returnTuningARGB(int id, int type, int sub, int r, int g, int b, int a, boolean buy);
	public native void returnTuningColor(int id, int type, int sub, int colorId, int card, boolean buy);
	public native void returnTuningDetails(int id, int type, int sub, int itemId, int card, boolean buy);
	public native void returnTuningItemId(int type);
	public native void returnTuningCollapse(int id, int type, int sub, int id2, boolean b);
	public native void returnTuningCamera(int paintjob, boolean r);
	
	/**
	 * Removes every fragment tagged "#tuning" from the activity's fragment manager, one
	 * transaction each. An IllegalStateException, thrown when committing after the activity state
	 * is saved, is swallowed, and those fragments then stay.
	 */
	public void clearFragments() {
		if(isAttached()) {
			try {
				for(Fragment fragment : NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments()) {
	                if(fragment.getTag() != null && fragment.getTag().equals("#tuning"))
	                	NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
	            }
			} catch(IllegalStateException e) {}
		}
	}
	
	/**
	 * Replaces whatever is in my_container and pushes onto the back stack under "#tuning", which
	 * is the tag clearFragments looks for. If the commit throws IllegalStateException, nothing is
	 * shown.
	 */
	public void showFragment(Fragment fragment) {
		if(isAttached()) {
			try {
				NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.my_container, fragment, "#tuning").addToBackStack("#tuning").commit();
			} catch(IllegalStateException e) {}
		}
	}
	
	/**
	 * settings opens SettingsFragment in mode 0. buy opens the confirm dialog priced by
	 * getCurrentValue: Buy sends the ARGB values after the dialog animation, and Cancel reopens
	 * the current sub's screen. With neither flag set, the current sub's screen is simply reopened
	 * and nothing is sent.
	 */
	public void onBuyClick(boolean settings, boolean buy, int r, int g, int b, int a) {
		if(settings) {
			SettingsFragment settingsFragment = SettingsFragment.Companion.newInstance();
			settingsFragment.mode = 0;
			showFragment(settingsFragment);
		} else if(buy) {
			dialog.show(getCurrentValue(), false, "Подтвердите действие о покупке", "Стоимость покупки:", "Купить", "Отмена", new ArgbClickListener(this, r, g, b, a, buy), new View.OnClickListener() {
				public void onClick(View v) {
					dialog.hide();
					showDetails(tuningSub);
				}
			});
		} else showDetails(tuningSub);
	}
	
	/**
	 * Sends at once with no confirmation. tuningType and tuningSub must both be set.
	 */
	public void sendArgb(int r, int g, int b, int a, boolean buy) {
		returnTuningARGB(carId, tuningType.id, tuningSub.id, r, g, b, a, buy);
	}
	
	/**
	 * A purchase goes through the dialog, where Cancel only hides it. Without buy, the collapse id
	 * is sent at once.
	 */
	public void confirmCollapse(int id, boolean buy) {
		if(buy) dialog.show(getCurrentValue(), false, "Подтвердите действие о покупке", "Стоимость покупки:", "Купить", "Отмена", new CollapseClickListener(this, id, buy), new View.OnClickListener() {
			public void onClick(View v) {
				dialog.hide();
			}
		});
		else returnTuningCollapse(carId, tuningType.id, tuningSub.id, id, buy);
	}
	
	/**
	 * Same pattern as confirmCollapse. card is passed on as the colour's slot.
	 */
	public void confirmColor(TuningColor color, int card, boolean buy) {
		if(buy) dialog.show(getCurrentValue(), false, "Подтвердите действие о покупке", "Стоимость покупки:", "Купить", "Отмена", new ColorClickListener(this, color, card, buy), new View.OnClickListener() {
			public void onClick(View v) {
				dialog.hide();
			}
		});
		else returnTuningColor(carId, tuningType.id, tuningSub.id, color.id, card, buy);
	}
	
	/**
	 * A purchase with priceType 0 is checked against playerMoney first. For example, money 5000
	 * and price 7000 shows the funds notice and stops with no dialog. Any other priceType skips
	 * the check and sets the dialog's ad flag. The dialog shows item.price, not getCurrentValue.
	 */
	public void confirmItem(TuningItem item, boolean buy) {
		if(buy) {
			boolean ad = false;
			
			if(item.priceType == 0) {
				if(playerMoney < item.price) {
					NvEventQueueActivity.getInstance().getNotyManager().show("У Вас недостаточно средств для приобретения!", 3, 0, 0, 0, 1, " ", " ");
					return;
				} else ad = false;
			} else ad = true;
			
			dialog.show(item.price, ad, "Подтвердите действие о покупке", "Стоимость покупки:", "Купить", "Отмена", new ItemClickListener(this, item, buy), new View.OnClickListener() {
				public void onClick(View v) {
					dialog.hide();
				}
			});
		} else {
			// tuningSub is null on the mirror list opened by selectTuningType type 2, so it is
			// sent as sub 0.
			returnTuningDetails(carId, tuningType.id, tuningSub == null ? 0 : tuningSub.id, item.id, item.card, buy);
		}
	}
	
	/**
	 * false returns to the type list with the header shown and no top margin. true shows the sub
	 * list with the header hidden when tuningType has subs; without subs, only type id 2 in
	 * category 0 or 1 reopens the type list, and any other type leaves the screen unchanged.
	 * showDetails calls this with false when a list it needs is empty.
	 */
	public void showPanel(boolean showDetails) {
		Fragment fragment;
		
		if(!showDetails) {
			headerLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			containerLayout.setLayoutParams(params);
			
			fragment = TuningListFragment.Companion.newInstance();
			((TuningListFragment) fragment).types = tuningTypes;
		} else {
			if(tuningType.subCount > 0) {
				headerLayout.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				containerLayout.setLayoutParams(params);
				
				fragment = TuningSubFragment.Companion.newInstance();
				((TuningSubFragment) fragment).subs = NvEventQueueActivity.getInstance().getTuningSub(tuningType.id);
			} else {
				if(tuningType.category == 0) {
					if(tuningType.id == 2) {
						fragment = TuningListFragment.Companion.newInstance();
						((TuningListFragment) fragment).types = tuningTypes;
					} else return;
				} else if(tuningType.category == 1) {
					if(tuningType.id == 2) {
						fragment = TuningListFragment.Companion.newInstance();
						((TuningListFragment) fragment).types = tuningTypes;
					} else return;
				} else return;
			}
		}
		
		showFragment(fragment);
	}
	
	/**
	 * Records the chosen sub and shows the header with a top margin of _45sdp before choosing a
	 * screen by tuningType.category, tuningType.id and sub id. Combinations not handled below
	 * return after this layout change and show nothing new.
	 */
	public void showDetails(TuningSub type) {
		tuningSub = type;
		
		headerLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
		params.setMargins(0, NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._45sdp), 0, 0);
		containerLayout.setLayoutParams(params);
		
		Fragment fragment;
		ItemFragment itemFragment;
		ColorPickerFragment palleteFragment;
		
		if(tuningType.category == 0) {
			// Only category 0 moves the camera, and it does so before any screen is chosen.
			returnTuningCamera(type.id, true);
			
			// Sub 0 shows the base palette with both panels set to View.GONE (8); subs 2..11 show
			// a parts list.
			if(tuningType.id == 0) {
				if(type.id == 0) {
					palleteFragment = ColorPickerFragment.Companion.newInstance();
					fragment = palleteFragment;
					palleteFragment.colors = colorList;
					palleteFragment.price = baseValue;
					palleteFragment.selected = baseOffset;
					palleteFragment.panelVisibility = 8;
					palleteFragment.sliderVisibility = 8;
					
					showFragment(fragment);
					return;
				}
				
				// Parts list and the currently fitted part for sub types 2..11
				ArrayList<TuningItem> items;
				int selected;
				if(type.id == 2) {
					items = categoryList5;
					selected = itemValues[0];
				} else if(type.id == 3) {
					items = categoryList6;
					selected = itemValues[1];
				} else if(type.id == 4) {
					items = categoryList7;
					selected = itemValues[2];
				} else if(type.id == 5) {
					items = categoryList8;
					selected = itemValues[3];
				} else if(type.id == 6) {
					items = categoryList9;
					selected = itemValues[4];
				} else if(type.id == 7) {
					items = categoryList10;
					selected = itemValues[5];
				} else if(type.id == 8) {
					items = categoryList11;
					selected = itemValues[6];
				} else if(type.id == 9) {
					items = categoryList12;
					selected = itemValues[7];
				} else if(type.id == 10) {
					items = categoryList13;
					selected = itemValues[8];
				} else if(type.id == 11) {
					items = neonList;
					selected = itemValues[9];
				} else return;
				
				// An empty parts list shows a notice and falls back to the type list instead of
				// showing an empty screen.
				if(items.size() < 1) {
					NvEventQueueActivity.getInstance().getNotyManager().show("На данную модель нет деталей этого тюнинга", 3, 0, 0, 0, 1, " ", " ");
					showPanel(false);
					return;
				}
				
				itemFragment = ItemFragment.Companion.newInstance();
				fragment = itemFragment;
				itemFragment.items = items;
				itemFragment.price = 0;
				// Which stored value marks the fitted part is decided above; no price is shown,
				// because each item carries its own.
				itemFragment.selected = selected;
				
				showFragment(fragment);
			} else if(tuningType.id == 1) {
				// Subs 0..7 are sliders. Each shows the stored value with its own min and max and
				// costs itemIds[sub]. For example, scaleY 0.359 becomes 35 on a 20..60 range.
				if(type.id >= 0 && type.id <= 7) {
					ArgbFragment argbFragment = ArgbFragment.Companion.newInstance();
					fragment = argbFragment;
					
					argbFragment.price = itemIds[type.id];
					if(type.id == 0) {
						argbFragment.value = (int) (scaleValues[0] * 100);
						argbFragment.min = -20;
						argbFragment.max = 3;
					} else if(type.id == 1) {
						argbFragment.value = (int) (scaleValues[1] * 100);
						argbFragment.min = 20;
						argbFragment.max = 60;
					} else if(type.id == 2) {
						argbFragment.value = (int) (scaleFactor * 100);
						argbFragment.min = 60;
						argbFragment.max = 90;
					} else if(type.id == 3) {
						argbFragment.value = yawValue;
						argbFragment.min = 105;
						argbFragment.max = 150;
					} else if(type.id == 4) {
						argbFragment.value = mirrorValues[0];
						argbFragment.min = -7;
						argbFragment.max = 7;
					} else if(type.id == 5) {
						argbFragment.value = mirrorValues[1];
						argbFragment.min = -7;
						argbFragment.max = 7;
					} else if(type.id == 6) {
						argbFragment.value = mirrorOffsets[0];
						argbFragment.min = -17;
						argbFragment.max = 17;
					} else if(type.id == 7) {
						argbFragment.value = mirrorOffsets[1];
						argbFragment.min = -17;
						argbFragment.max = 17;
					}
					
					showFragment(fragment);
				} else if(type.id == 8) {
					if(colorList.size() < 1) {
						NvEventQueueActivity.getInstance().getNotyManager().show("Не были загружены цвета! Перезайдите в тюнинг.", 3, 0, 0, 0, 1, " ", " ");
						showPanel(false);
						return;
					} else {
						palleteFragment = ColorPickerFragment.Companion.newInstance();
						fragment = palleteFragment;
						palleteFragment.colors = colorList;
						palleteFragment.price = itemIds[type.id];
						palleteFragment.selected = valueA;
						palleteFragment.panelVisibility = 0;
						palleteFragment.sliderVisibility = 8;
						
						showFragment(fragment);
					}
				} else if(type.id == 9) {
					if(colorList.size() < 1) {
						NvEventQueueActivity.getInstance().getNotyManager().show("Не были загружены цвета! Перезайдите в тюнинг.", 3, 0, 0, 0, 1, " ", " ");
						showPanel(false);
						return;
					} else {
						palleteFragment = ColorPickerFragment.Companion.newInstance();
						fragment = palleteFragment;
						palleteFragment.colors = colorList;
						palleteFragment.price = itemIds[type.id];
						palleteFragment.selected = valueB;
						palleteFragment.panelVisibility = 0;
						palleteFragment.sliderVisibility = 8;
						
						showFragment(fragment);
					}
				} else if(type.id == 10) {
					// The toner palette also shows its slider and uses the first toner as
					// defaultColor, which is why it needs at least one entry.
					if(tonerList.size() < 1) {
						NvEventQueueActivity.getInstance().getNotyManager().show("Не была загружена тонировка! Перезайдите в тюнинг.", 3, 0, 0, 0, 1, " ", " ");
						showPanel(false);
						return;
					} else {
						palleteFragment = ColorPickerFragment.Companion.newInstance();
						fragment = palleteFragment;
						palleteFragment.colors = tonerList;
						palleteFragment.price = itemIds[type.id];
						palleteFragment.selected = valueC;
						palleteFragment.defaultColor = tonerList.get(0);
						palleteFragment.panelVisibility = 0;
						palleteFragment.sliderVisibility = 0;
						
						showFragment(fragment);
					}
				} else if(type.id == 11) {
					if(vinylList.size() < 1) {
						NvEventQueueActivity.getInstance().getNotyManager().show("Не были загружены винилы! Перезайдите в тюнинг.", 3, 0, 0, 0, 1, " ", " ");
						showPanel(false);
						return;
					} else {
						itemFragment = ItemFragment.Companion.newInstance();
						fragment = itemFragment;
						itemFragment.items = vinylList;
						itemFragment.price = itemIds[type.id];
						itemFragment.selected = valueD;
						
						showFragment(fragment);
					}
				} else if(type.id == 12) {
					if(donateNeonList.size() < 1) {
						NvEventQueueActivity.getInstance().getNotyManager().show("Не были загружены донат-неоны! Перезайдите в тюнинг.", 3, 0, 0, 0, 1, " ", " ");
						showPanel(false);
						return;
					} else {
						itemFragment = ItemFragment.Companion.newInstance();
						fragment = itemFragment;
						itemFragment.items = donateNeonList;
						itemFragment.price = itemIds[type.id];
						itemFragment.selected = valueB;
						
						showFragment(fragment);
					}
				}
			}
		} else if(tuningType.category == 1) {
			// Type 5 subs 0..2 list front, roof and rear items with price 0 and selected -1, so no
			// entry starts highlighted.
			if(tuningType.id == 5) {
				if(type.id == 0) itemFragment = ItemFragment.Companion.newInstance();
				else if(type.id == 1) itemFragment = ItemFragment.Companion.newInstance();
				else if(type.id == 2) itemFragment = ItemFragment.Companion.newInstance();
				else return;
				
				fragment = itemFragment;
				
				if(type.id == 0) {
					itemFragment.items = frontItems;
					itemFragment.price = 0;
				} else if(type.id == 1) {
					itemFragment.items = roofItems;
					itemFragment.price = 0;
				} else if(type.id == 2) {
					itemFragment.items = rearItems;
					itemFragment.price = 0;
				}
				
				itemFragment.selected = -1;
				
				showFragment(fragment);
			} else if(tuningType.id == 1) {
				if(type.id >= 0 && type.id <= 7) {
					ArgbFragment argbFragment = ArgbFragment.Companion.newInstance();
					fragment = argbFragment;
					
					argbFragment.price = itemIds[type.id];
					if(type.id == 0) {
						argbFragment.value = (int) (scaleValues[0] * 100);
						argbFragment.min = -20;
						argbFragment.max = 3;
					} else if(type.id == 1) {
						argbFragment.value = (int) (scaleValues[1] * 100);
						argbFragment.min = 20;
						argbFragment.max = 60;
					} else if(type.id == 2) {
						argbFragment.value = (int) (scaleFactor * 100);
						argbFragment.min = 60;
						argbFragment.max = 90;
					} else if(type.id == 3) {
						argbFragment.value = yawValue;
						argbFragment.min = 105;
						argbFragment.max = 150;
					} else if(type.id == 4) {
						argbFragment.value = mirrorValues[0];
						argbFragment.min = -7;
						argbFragment.max = 7;
					} else if(type.id == 5) {
						argbFragment.value = mirrorValues[1];
						argbFragment.min = -7;
						argbFragment.max = 7;
					} else if(type.id == 6) {
						argbFragment.value = mirrorOffsets[0];
						argbFragment.min = -17;
						argbFragment.max = 17;
					} else if(type.id == 7) {
						argbFragment.value = mirrorOffsets[1];
						argbFragment.min = -17;
						argbFragment.max = 17;
					}
					
					showFragment(fragment);
				} else if(type.id == 8) {
					if(colorList.size() < 1) {
						NvEventQueueActivity.getInstance().getNotyManager().show("Не были загружены цвета! Перезайдите в тюнинг.", 3, 0, 0, 0, 1, " ", " ");
						showPanel(false);
						return;
					} else {
						palleteFragment = ColorPickerFragment.Companion.newInstance();
						fragment = palleteFragment;
						palleteFragment.colors = colorList;
						palleteFragment.price = itemIds[type.id];
						palleteFragment.selected = valueA;
						palleteFragment.panelVisibility = 0;
						palleteFragment.sliderVisibility = 8;
						
						showFragment(fragment);
					}
				} else if(type.id == 9) {
					if(colorList.size() < 1) {
						NvEventQueueActivity.getInstance().getNotyManager().show("Не были загружены цвета! Перезайдите в тюнинг.", 3, 0, 0, 0, 1, " ", " ");
						showPanel(false);
						return;
					} else {
						palleteFragment = ColorPickerFragment.Companion.newInstance();
						fragment = palleteFragment;
						palleteFragment.colors = colorList;
						palleteFragment.price = itemIds[type.id];
						palleteFragment.selected = valueB;
						palleteFragment.panelVisibility = 0;
						palleteFragment.sliderVisibility = 8;
						
						showFragment(fragment);
					}
				} else if(type.id == 10) {
					if(tonerList.size() < 1) {
						NvEventQueueActivity.getInstance().getNotyManager().show("Не была загружена тонировка! Перезайдите в тюнинг.", 3, 0, 0, 0, 1, " ", " ");
						showPanel(false);
						return;
					} else {
						palleteFragment = ColorPickerFragment.Companion.newInstance();
						fragment = palleteFragment;
						palleteFragment.colors = tonerList;
						palleteFragment.price = itemIds[type.id];
						palleteFragment.selected = valueC;
						palleteFragment.defaultColor = tonerList.get(0);
						palleteFragment.panelVisibility = 0;
						palleteFragment.sliderVisibility = 0;
						
						showFragment(fragment);
					}
				} else if(type.id == 11) {
					if(vinylList.size() < 1) {
						NvEventQueueActivity.getInstance().getNotyManager().show("Не были загружены винилы! Перезайдите в тюнинг.", 3, 0, 0, 0, 1, " ", " ");
						showPanel(false);
						return;
					} else {
						itemFragment = ItemFragment.Companion.newInstance();
						fragment = itemFragment;
						itemFragment.items = vinylList;
						itemFragment.price = itemIds[type.id];
						itemFragment.selected = valueD;
						
						showFragment(fragment);
					}
				} else if(type.id == 12) {
					if(donateNeonList.size() < 1) {
						NvEventQueueActivity.getInstance().getNotyManager().show("Не были загружены донат-неоны! Перезайдите в тюнинг.", 3, 0, 0, 0, 1, " ", " ");
						showPanel(false);
						return;
					} else {
						itemFragment = ItemFragment.Companion.newInstance();
						fragment = itemFragment;
						itemFragment.items = donateNeonList;
						itemFragment.price = itemIds[type.id];
						itemFragment.selected = valueB;
						
						showFragment(fragment);
					}
				}
			}
		}
	}
	
	/**
	 * Sets tuningType for every later screen. Types with subs show the sub list with the header
	 * hidden, and may load catalogue data. Types without subs open their screen directly with the
	 * header shown.
	 */
	public void selectTuningType(TuningType type) {
		tuningType = type;
		
		if(type.subCount > 0) {
			headerLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			containerLayout.setLayoutParams(params);
			
			TuningSubFragment fragment = TuningSubFragment.Companion.newInstance();
			fragment.subs = NvEventQueueActivity.getInstance().getTuningSub(type.id);
			
			showFragment(fragment);
			
			if(type.id == 0) {
				// Colours are fetched again on each type 0 selection. The 255 request goes out
				// only while neonList is still empty.
				colorList = NvEventQueueActivity.getInstance().getTuningColor();
				
				if(neonList.size() < 1) returnTuningItemId(255);
			} else if(type.id == 1) {
				// The type 1 lists are fetched and code 256 is sent once per session, because
				// tonerLoaded stays true until the next openTuningType.
				if(!tonerLoaded) {
					tonerLoaded = true;
					colorList = NvEventQueueActivity.getInstance().getTuningColor();
					tonerList = NvEventQueueActivity.getInstance().getTuningToner();
					vinylList = NvEventQueueActivity.getInstance().getTuningVinyls();
					donateNeonList = NvEventQueueActivity.getInstance().getTuningNeonDonate();
					
					returnTuningItemId(256);
				}
			}
		} else {
			headerLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
			params.setMargins(0, NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._45sdp), 0, 0);
			containerLayout.setLayoutParams(params);
			
			ItemFragment itemFragment;
			ColorPickerFragment palleteFragment;
			
			Fragment fragment;
			// Type 0 opens the base palette, priced by baseValue and preselecting baseOffset,
			// without setting the panel visibilities that showDetails sets.
			if(type.id == 0) {
				palleteFragment = ColorPickerFragment.Companion.newInstance();
				fragment = palleteFragment;
				palleteFragment.colors = colorList;
				palleteFragment.price = baseValue;
				palleteFragment.selected = baseOffset;
			} else if(type.id == 2) {
				// tuningSub is cleared for the mirror list, so ItemRunnable and confirmItem send
				// sub 0 for it.
				tuningSub = null;
				itemFragment = ItemFragment.Companion.newInstance();
				fragment = itemFragment;
				itemFragment.items = mirrorItems;
				itemFragment.price = 0;
				itemFragment.selected = -1;
			} else if(type.id == 3) {
				// Types 3 and 4 show no fragment; they only send their own id through
				// returnTuningItemId.
				returnTuningItemId(3);
				return;
			} else if(type.id == 4) {
				returnTuningItemId(4);
				return;
			} else return;
			
			showFragment(fragment);
		}
	}
}
