/*
 * Drives a full-screen business-management overlay whose content is pushed in from outside and
 * whose user actions are reported back through the native SendResponse method. onCreateView
 * inflates the layout once, wires the buttons and the open switch, and binds four RecyclerViews to
 * adapters built over this object's lists; the screen stays hidden until setBizText shows it. The
 * add, update and set methods and clearList return silently while the views holder is null, which
 * is the case before onCreateView and after clearAll; setBizText checks isAttached instead. Every
 * action is sent as type 0 with an action code and a value, e.g. withdraw is (0, 1, 0).
 */
package com.zenvolor.gui.business;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import app.overlay.FadingOverlay;

import app.business.Business;
import app.business.BusinessAdapter;
import app.business.ChildMenuAdapter;
import app.business.ChildMenuItem;
import app.business.ChildStatItem;
import app.business.MainStatAdapter;
import app.business.MainStatItem;
import app.business.ParentStatAdapter;
import app.business.ParentStatItem;

import app.ui.LayoutSizes;
import app.ui.PressScaleTouchListener;
import app.ui.ViewUtils;

import java.util.ArrayList;

import ru.bravovex.crimemobile.R;

public class BusinessManager extends FadingOverlay {

	/**
	 * These are the backing lists handed to the adapters in onCreateView; they live as long as the
	 * manager, while the views holder is rebuilt on each inflation.
	 */
	private final ArrayList<ChildMenuItem> menuItems = new ArrayList<ChildMenuItem>();
	private final ArrayList<MainStatItem> mainStats = new ArrayList<MainStatItem>();
	private final ArrayList<ParentStatItem> parentStats = new ArrayList<ParentStatItem>();
	private final ArrayList<Business> businesses = new ArrayList<Business>();
	/**
	 * This is the last open/closed state known to this side. The switch listener compares against
	 * it so that only a change made by the user is reported, not one set by setBusinessInfo.
	 */
	private boolean isOpen = false;
	
	/**
	 * Null until onCreateView runs and null again after clearAll; the null checks at the top of
	 * the public methods depend on this.
	 */
	public BusinessViews views = null;
	
	public BusinessManager(final NvEventQueueActivity activity) {
		super(activity);
	}
	
	@Override
	public void onCreateView() {
		// Guards against inflating and adding a second copy of the layout while one is already
		// attached.
		if (isAttached()) return;

		views = new BusinessViews();

		container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity
				.getInstance().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.my_biz_screen, null);
		// -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the overlay fills the front UI layer;
		// width and height are set to the same value again below through the FrameLayout params.
		NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, -1, -1);

		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container
				.getLayoutParams();
		params.width = -1;
		params.height = -1;
		container.setLayoutParams(params);
		// Elevation is taken from LayoutSizes.subtitleTextSize, so the overlay draws above
		// siblings with a lower z.
		container.setZ(LayoutSizes.subtitleTextSize);

		views.infoPage = container.findViewById(R.id.info_page);
		views.balanceCurrency = container.findViewById(R.id.balance_currency);
		views.balance = container.findViewById(R.id.balance);
		views.withdrawButton = container.findViewById(R.id.withdraw_button);
		views.withdrawButton.setOnTouchListener(new PressScaleTouchListener(activity, views.withdrawButton));
		views.withdrawButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Action code 1; the value is unused and sent as 0.
				SendResponse(0, 1, 0);
			}
		});
		views.topUpButton = container.findViewById(R.id.top_up_button);
		views.topUpButton.setOnTouchListener(new PressScaleTouchListener(activity, views.topUpButton));
		views.topUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SendResponse(0, 2, 0);
			}
		});
		views.menuRecycler = container.findViewById(R.id.menu_rc);
		views.menuAdapter = new ChildMenuAdapter(menuItems, activity);
		views.menuRecycler.setAdapter(views.menuAdapter);
		views.bizTypeIcon = container.findViewById(R.id.biz_type_ic);
		views.bizName = container.findViewById(R.id.biz_name);
		views.bizId = container.findViewById(R.id.biz_id);
		views.backButton = container.findViewById(R.id.back_button);
		views.backButton.setOnTouchListener(new PressScaleTouchListener(activity, views.backButton));
		views.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back uses action 0 with value 1, while exit below uses action 0 with value 0, so
				// only the value tells them apart.
				SendResponse(0, 0, 1);
			}
		});
		views.openSwitch = container.findViewById(R.id.open_biz_switch);
		views.openSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// setBusinessInfo updates isOpen before calling setChecked, so this test is false
				// for its programmatic changes and nothing is sent. A user toggle from off to on
				// finds isOpen false, stores true and sends (0, 3, 1).
				if (isOpen != isChecked) {
					isOpen = isChecked;
					SendResponse(0, 3, isChecked ? 1: 0);
				}
			}
		});
		views.bizStatus = container.findViewById(R.id.biz_status);
		views.mainStatRecycler = container.findViewById(R.id.business_main_stat_rc);
		views.mainStatAdapter = new MainStatAdapter(mainStats, activity);
		views.mainStatRecycler.setAdapter(views.mainStatAdapter);
		views.parentStatRecycler = container.findViewById(R.id.parent_stat_rc);
		views.parentStatAdapter = new ParentStatAdapter(parentStats, activity);
		views.parentStatRecycler.setAdapter(views.parentStatAdapter);
		views.mainPage = container.findViewById(R.id.main_page);
		views.businessRecycler = container.findViewById(R.id.business_rc);
		views.businessAdapter = new BusinessAdapter(businesses, activity);
		views.businessRecycler.setAdapter(views.businessAdapter);
		views.exitButton = container.findViewById(R.id.exit_button);
		views.exitButton.setOnTouchListener(new PressScaleTouchListener(activity, views.exitButton));
		views.exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SendResponse(0, 0, 0);
			}
		});
		views.bizText = container.findViewById(R.id.biz_text);
		
		// The screen starts hidden; setBizText is what makes it visible.
		ViewUtils.hide(container, false);
	}

	/**
	 * Implemented in native code; the buttons and the switch call it from their listeners, always
	 * with type 0.
	 */
	public native void SendResponse(int type, int action, int value);

	/**
	 * Updates child cid of the parent stat pid, or appends the child when that parent has none
	 * with that id; if no parent has id pid, the call does nothing. Example: for pid 2 with
	 * children 5 and 7, cid 9 adds a third child, while cid 7 only rewrites its title and value.
	 */
	public void updateParentStat(int pid, int cid, String text1, String text2) {
		if (views == null) return;
		
		final ArrayList<ParentStatItem> items = views.parentStatAdapter.items;
		for (int i = 0; i < items.size(); i++) {
			final ParentStatItem item = items.get(i);
			if (item.id == pid) {
				for (int j = 0; j < item.children.size(); j++) {
					final ChildStatItem citem = item.children.get(j);
					if (citem.id == cid) {
						citem.title = text1;
						citem.value = text2;
						// citem and item are the objects already held in the lists, so these set
						// calls store the same references back; the notify call is what refreshes
						// the rows.
						item.children.set(j, citem);
						views.parentStatAdapter.items.set(i, item);
						views.parentStatAdapter.notifyDataSetChanged();
						return;
					}
				}
				item.addChild(cid, text1, text2);
				views.parentStatAdapter.items.set(i, item);
				views.parentStatAdapter.notifyDataSetChanged();
				return;
			}
		}
	}

	/**
	 * Appends one business row built from the id, type, open flag and eight strings, which are
	 * passed through to Business unchanged; ids are not checked for duplicates.
	 */
	public void addBusiness(int id, int type, boolean isOpened, String data1,
			String data2, String data3, String data4, String data5,
			String data6, String data7, String data8) {
		if (views == null) return;
		
		final Business item = new Business(id, type, isOpened, data1,
				data2, data3, data4, data5, data6, data7, data8);
		views.businessAdapter.businesses.add(item);
		views.businessAdapter.notifyDataSetChanged();
	}

	/**
	 * Appends only. Main stats are removed only by clearAll.
	 */
	public void addMainStat(String text1, String text2, String text3, String text4) {
		// Unlike the other lists, this one has no clearList case, so setPage leaves main stats in
		// place.
		if (views == null) return;
		
		MainStatItem item = new MainStatItem(text1, text2, text3, text4);
		views.mainStatAdapter.items.add(item);
		views.mainStatAdapter.notifyDataSetChanged();
	}

	/**
	 * Appends without checking for an existing id, so sending the same id twice shows two entries.
	 */
	public void addMenuItem(int id, String text) {
		if (views == null) return;

		ChildMenuItem item = new ChildMenuItem(id, text);
		views.menuAdapter.items.add(item);
		views.menuAdapter.notifyDataSetChanged();
	}

	/**
	 * Adds a parent stat with no children; updateParentStat later finds it by id to attach child
	 * rows.
	 */
	public void addParentStat(int id, String text, boolean unlocked) {
		if (views == null) return;

		ParentStatItem item = new ParentStatItem(id, text, unlocked);
		views.parentStatAdapter.items.add(item);
		views.parentStatAdapter.notifyDataSetChanged();
	}

	/**
	 * Empties one list: 0 is the menu, 1 the parent stats, 2 the businesses. Any other value, or a
	 * recycler with no adapter set, returns with nothing changed.
	 */
	public void clearList(int type) {
		if (views == null) return;
		
		final ArrayList<?> ls;
		final RecyclerView.Adapter<?> adapter;
		
		switch (type) {
		case 0:
			adapter = (ChildMenuAdapter) views.menuRecycler.getAdapter();
			if (adapter == null) return;
			ls = ((ChildMenuAdapter) adapter).items;
			break;
		case 1:
			adapter = (ParentStatAdapter) views.parentStatRecycler.getAdapter();
			if (adapter == null) return;
			((ParentStatAdapter) adapter).clearChildStats();
			ls = ((ParentStatAdapter) adapter).items;
			break;
		case 2:
			adapter = (BusinessAdapter) views.businessRecycler.getAdapter();
			if (adapter == null) return;
			ls = ((BusinessAdapter) adapter).businesses;
			break;
		default:
			return;
		}
		ls.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Empties the three adapter lists and the main stats, drops the views holder and dismisses the
	 * overlay, so later update calls are ignored until onCreateView builds a new holder.
	 */
	public void clearAll() {
		clearList(0);
		clearList(1);
		clearList(2);
		mainStats.clear();
		// The check is needed because clearAll may run when views is already null, for example
		// when it is called twice.
		if (views != null) views.mainStatAdapter.notifyDataSetChanged();
		views = null;

		// The container is hidden before the overlay's own dismiss runs.
		ViewUtils.hide(container, true);
		super.dismiss();
	}


	/**
	 * Fills the info page header, picks the type icon, and sets the switch and the status label
	 * from isClosed.
	 */
	public void setBusinessInfo(String balance_txt, String balance_amount,
			String name, String id, int type, boolean isClosed) {
		if (views == null) return;
		
		views.balanceCurrency.setText(balance_txt);
		views.balance.setText(balance_amount);
		views.bizName.setText(name);
		views.bizId.setText(id);
		// Maps the type code to an icon, and several codes share one. For example, 6 and 19 both
		// give the food stall icon, 2 and 26 the gun shop icon, and 27 to 30 the rent icon. Any
		// code outside 0 to 31, negatives included, falls back to the accessories icon that 17
		// also uses.
		if (type == 0) {
			views.bizTypeIcon.setImageResource(R.drawable.my_biz_convience_shop_ic);
		} else {
			if (type == 1) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_fuel_station_ic);
			} else if (type == 2) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_gun_shop_ic);
			} else if (type == 3) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_car_service_ls_ic);
			} else if (type == 4) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_clothing_shop_ic);
			} else if (type == 5) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_car_market_ic);
			} else if (type == 6) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_food_stall_ic);
			} else if (type == 7) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_strip_club_ic);
			} else if (type == 8) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_bar_ic);
			} else if (type == 9) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_pawn_shop_ic);
			} else if (type == 10) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_horse_racing_ic);
			} else if (type == 11) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_sport_palace_ic);
			} else if (type == 12) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_info_center_ic);
			} else if (type == 13) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_cinema_ic);
			} else if (type == 14) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_car_rent_ic);
			} else if (type == 15) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_phone_shop_ic);
			} else if (type == 16) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_bookmaker_ic);
			} else if (type == 17) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_accessories_shop_ic);
			} else if (type == 18) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_fishing_shop_ic);
			} else if (type == 19) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_food_stall_ic);
			} else if (type == 20) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_econom_car_shop_ic);
			} else if (type == 21) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_luxe_car_shop_ic);
			} else if (type == 22) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_average_car_shop_ic);
			} else if (type == 23) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_container_ic);
			} else if (type == 24) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_oil_rig_ic);
			} else if (type == 25) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_fishing_shop_ic);
			} else if (type == 26) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_gun_shop_ic);
			} else if (type == 27 || type == 28
					|| type == 29 || type == 30) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_plane_bike_rent_ic);
			} else if (type == 31) {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_mechanics_ic);
			} else {
				views.bizTypeIcon.setImageResource(R.drawable.my_biz_accessories_shop_ic);
			}
		}
		if (!isClosed) {
			// isOpen is set before setChecked, so the switch listener sees no change and sends no
			// response for this update.
			isOpen = true;
			views.openSwitch.setChecked(true);
			views.bizStatus.setText("открыт");
			views.bizStatus.setTextColor(Color.parseColor("#ff60ca5d"));
		} else {
			isOpen = false;
			views.openSwitch.setChecked(false);
			views.bizStatus.setText("закрыт");
			views.bizStatus.setTextColor(Color.parseColor("#ffEB4E66"));
		}
	}

	/**
	 * Switches between the two pages. 0 shows the info page and empties the business list; 1 shows
	 * the main list page and empties the menu and the parent stats. Any other value does nothing.
	 */
	public void setPage(int type) {
		if (views == null) return;

		if (type == 0) {
			views.infoPage.setVisibility(View.VISIBLE);
			views.mainPage.setVisibility(View.GONE);
			clearList(2);
		} else if (type == 1) {
			views.infoPage.setVisibility(View.GONE);
			views.mainPage.setVisibility(View.VISIBLE);
			clearList(0);
			clearList(1);
		}
	}
	
	/**
	 * It calls refresh before anything else. The text is set and the container shown only while
	 * the overlay is attached.
	 */
	public void setBizText(String text) {
		super.refresh();
		if (isAttached()) {
			views.bizText.setText(text);
			ViewUtils.show(container, true);
		}
	}


	/**
	 * Holds the widget and adapter references found in onCreateView; a fresh holder is made on
	 * each inflation, and its fields are reached directly by the manager.
	 */
	public static class BusinessViews {

		ConstraintLayout infoPage = null, withdrawButton = null, topUpButton = null;
		TextView balanceCurrency = null,
				balance = null,
				bizName = null,
				bizId = null,
				bizStatus = null,
				bizText = null;
		RecyclerView menuRecycler = null,
				mainStatRecycler = null,
				parentStatRecycler = null,
				businessRecycler = null;
		ChildMenuAdapter menuAdapter = null;
		MainStatAdapter mainStatAdapter = null;
		ParentStatAdapter parentStatAdapter = null;
		BusinessAdapter businessAdapter = null;
		ImageView bizTypeIcon = null,
				backButton = null,
				exitButton = null;
		Switch openSwitch = null;
		ConstraintLayout mainPage = null;
	}
}
