/*
 * Runs a full-screen family panel overlay whose content area swaps fragments inside
 * main_container, fed by native callbacks that stream list rows and profile data into the static
 * FamilyData store. Opening a section first checks whether its FamilyData list already has rows.
 * If it does, the fragment is shown at once; if not, returnFamilyLoading requests the data and a
 * waiting indicator runs until the matching add method reaches the announced total and shows the
 * fragment itself. show must run before sections, dialogs or the timeout callback are used.
 * closeFamilys clears the lists, removes the tagged fragments and dismisses the overlay.
 */
package com.zenvolor.gui.familys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nvidia.devtech.NvEventQueueActivity;

import g7.ClanEntry;
import g7.FamilyData;
import g7.FamilyDialog;
import g7.FamilyEntry;
import g7.FamilyItem;
import g7.FamilyMember;
import g7.FamilyNotification;
import g7.ShopItemNames;
import g7.ShopOffer;
import g7.VehicleSlot;

import java.util.List;

import ru.bravovex.crimemobile.R;
import app.ui.PressScaleTouchListener;
import app.overlay.FadingOverlay;
import x6.AwaitManager;

public class FamilysManager extends FadingOverlay {
    /**
     * The header views are looked up in onCreateView and stay null until then, so updateInfo and
     * updateNotification need the view to have been built first.
     */
    private TextView titleText;
    private TextView blackCoinValue;
    private TextView moneyValue;
    private TextView notificationValue;

    /**
     * Holds the slotLimit argument last passed to updateInfo; getFamilyRank returns it.
     */
    private int familyRank;
    /**
     * Timeout listener handed to the waiting indicator in openSection. show installs a default one
     * that shows a no-response message, but only if this is still null, so a caller can set its
     * own beforehand.
     */
    public AwaitManager.OnTimeoutListener callback = null;
    /**
     * True only while the notifications section is open; updateNotification then re-shows that
     * list when a notification arrives. openSection, the back button and onCreateView reset it.
     */
    private boolean notificationPending = false;
    /**
     * Marks that vehicleSlots holds a complete set that has already been shown. The next
     * addPlayerSlot clears the list first, so a new batch replaces the old one instead of
     * appending to it.
     */
    private boolean transportQueued = false;

    public FamilysManager(NvEventQueueActivity activity){
        super(activity);
    }

    /**
     * Created once in show and reused by showMessage, confirmPurchase and PurchaseClickListener,
     * so those need show to have run.
     */
    FamilyDialog dialog = null;

    /**
     * openSection sends event type 0 with a per-section code, the close button sends 255, 255, and
     * ReloadRunnable sends 10 with the offer id.
     */
    public native void returnFamilyLoading(int eventType, int reason);

    @Override
    public void onCreateView() {
        // Builds the view only once; a repeat call while attached returns early.
        if (isAttached())
            return;
        
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params come from addView. The cast below
        // expects the UI root to hand back FrameLayout params.
        container = (ViewGroup) inflater.inflate(R.layout.families_main_container, null);
        NvEventQueueActivity.getInstance().getAndroidUI().addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(lp);

        titleText = container.findViewById(R.id.title_text);
        blackCoinValue = container.findViewById(R.id.black_coin_value);
        moneyValue = container.findViewById(R.id.money_value);

        ImageView addBalanceButton = container.findViewById(R.id.add_money);
        Button settingsButton = container.findViewById(R.id.button_families_setting);
        Button backButton = container.findViewById(R.id.button_back);
        Button closeButton = container.findViewById(R.id.button_close);
        notificationValue = container.findViewById(R.id.value_notification);
        ImageView notificationButton = container.findViewById(R.id.button_notification);
        Button topButton = container.findViewById(R.id.button_top);
        // Each button gets a press-scale touch listener in addition to its click handler.
        settingsButton.setOnTouchListener(new PressScaleTouchListener(activity,settingsButton));
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(FamilyData.sectionSettings);
            }
        });

        addBalanceButton.setOnTouchListener(new PressScaleTouchListener(activity,addBalanceButton));
        addBalanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the amount input. On confirm it dismisses the input and, once the hide
                // animation ends, sends event 13 with the entered amount. Cancel only dismisses.
                NvEventQueueActivity.getInstance().getFamilysInputManager().show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NvEventQueueActivity.getInstance().getFamilysInputManager().dismiss();
                        NvEventQueueActivity.getInstance().getFamilysInputManager().hideAnimation().withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                returnMainSettings(13, NvEventQueueActivity.getInstance().getFamilysInputManager().getAmount());
                            }
                        }).start();
                    }
                },new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NvEventQueueActivity.getInstance().getFamilysInputManager().dismiss();
                    }
                });
            }
        });

        backButton.setOnTouchListener(new PressScaleTouchListener(activity,backButton));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops notification refreshes so a new notification won't pull the user off the
                // main fragment.
                notificationPending = false;
                Fragment fragment = FamilyMainFragment.Companion.newInstance();
                showFragment(fragment);
            }
        });
        closeButton.setOnTouchListener(new PressScaleTouchListener(activity,closeButton));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tears down the overlay locally first, then notifies the native side.
                closeFamilys();
                returnFamilyLoading(255,255);
            }
        });
        notificationButton.setOnTouchListener(new PressScaleTouchListener(activity,notificationButton));
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(FamilyData.sectionNotifications);
            }
        });
        topButton.setOnTouchListener(new PressScaleTouchListener(activity,topButton));
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(FamilyData.sectionTop);
            }
        });

        // Resets both flags and loads the main fragment, but leaves the overlay GONE until show
        // makes it visible.
        notificationPending = false;
        transportQueued = false;
        Fragment fragment = FamilyMainFragment.Companion.newInstance();
        showFragment(fragment);
        container.setVisibility(View.GONE);
    }

    public native void returnMainSettings(int eventType, int disableLoad);

    public native void returnPlayerStats(int p0, int p1, int p2, int p3, byte[] p4);

    public native void returnSettingsInfo(int p0, int p1, int p2, int p3, byte[] p4);

    public native void returnVehicleStats(int p0, int p1, int p2, int p3);

    /**
     * Rows arrive one call at a time, each carrying the expected total. When the list size equals
     * size, the indicator hides and the clan list opens. With size 3, only the third call opens
     * it. Extra or duplicate calls push the size past size, so the equality never matches again
     * until the lists are cleared.
     */
    public void addClanEntry(String InName0, String InName1, int i, int i2, int l, int size) {
        FamilyData.clanEntries.add(new ClanEntry(InName0, InName1, i, i2, l));
        if (FamilyData.clanEntries.size() == size) {
            NvEventQueueActivity.getInstance().getAwaitManager().hide();
            Fragment fragment = FamilyClanListFragment.Companion.newInstance();
            showFragment(fragment);
        }
    }
    /**
     * Same count-triggered pattern as addClanEntry. InColor indexes colorNames, so an out-of-range
     * value throws before the item is stored.
     */
    public void addItem(String InName0, int InId, int InCat, int InColor, int Slot, int Limit, int Bought, int EndTime, boolean Improve, int total) {
        FamilyItem item = new FamilyItem();
        item.name = InName0;
        item.id = InId;
        item.colorName = FamilyData.colorNames[InColor];
        item.category = InCat;
        int min = FamilyData.statsMin;
        item.colorIndex = InColor;
        int max = FamilyData.statsMax;
        item.slot = Slot;
        item.limit = Limit;
        item.bought = Bought;
        item.endTime = EndTime;
        item.improve = Improve;
        FamilyData.items.add(item);
        if (FamilyData.items.size() == total) {
            NvEventQueueActivity.getInstance().getAwaitManager().hide();
            Fragment fragment = FamilyItemsFragment.Companion.newInstance();
            showFragment(fragment);
        }
    }
    public void setStatsRange(int InLeft, int InRight) {
        FamilyData.statsMin = InLeft;
        FamilyData.statsMax = InRight;
    }
    /**
     * Sections 0 and 1 only accumulate rows. Only section 2 is compared against total and opens
     * the entries fragment; any other section value is ignored.
     */
    public void addEntry(int section, int total, int ver, String name, int id, int online, int perm, int murders) {
        if (section == 0) {
            FamilyData.primaryEntries.add(new FamilyEntry(ver, name, id, online, perm, murders));
        } else if (section == 1) {
            FamilyData.secondaryEntries.add(new FamilyEntry(ver, name, id, online, perm, murders));
        } else if (section == 2) {
            FamilyData.tertiaryEntries.add(new FamilyEntry(ver, name, id, online, perm, murders));
            if (FamilyData.tertiaryEntries.size() == total) {
                if (NvEventQueueActivity.getInstance().getAwaitManager().isShowing()) {
                    NvEventQueueActivity.getInstance().getAwaitManager().hide();
                }
                Fragment fragment = FamilyEntriesFragment.Companion.newInstance();
                showFragment(fragment);
            }
        }
    }
    /**
     * index must lie within colorNames. addItem and addPlayerSlot look names up here by color
     * index.
     */
    public void setNameAt(String name, int index) {
        FamilyData.colorNames[index] = name;
    }
    /**
     * The value comes first and the index second: value is stored at colorValues[index].
     */
    public void setColorAt(int value, int index) {
        FamilyData.colorValues[index] = value;
    }
    /**
     * Example with count 2: the first two calls fill the list, and the second shows the message
     * and fragment and sets transportQueued. A third call clears the list and starts a new batch
     * of one.
     */
    public void addPlayerSlot(int ID, int channel, int slot, int count) {
        if (transportQueued) {
            FamilyData.vehicleSlots.clear();
            transportQueued = false;
        }
        VehicleSlot slotCapture = new VehicleSlot();
        slotCapture.id = ID;
        // channel must index colorNames, otherwise the lookup throws before the slot is added.
        String channelName = FamilyData.colorNames[channel];
        slotCapture.colorIndex = channel;
        slotCapture.slot = slot;
        FamilyData.vehicleSlots.add(slotCapture);
        if (FamilyData.vehicleSlots.size() == count) {
            transportQueued = true;
            if (NvEventQueueActivity.getInstance().getAwaitManager().isShowing()) {
                NvEventQueueActivity.getInstance().getAwaitManager().hide();
            }
            showMessage("Отображается только загруженный транспорт", "Принять", "");
            Fragment fragment = FamilyVehiclesFragment.Companion.newInstance();
            showFragment(fragment);
        }
    }
    /**
     * Keeps the latest count and time, and builds the member from whatever familyName, level and
     * multiplier updateInfo last stored. Unlike the other add methods, it never opens a fragment.
     */
    public void addRosterEntry(int count, int delay, long currentTime) {
        FamilyData.rosterTime = currentTime;
        FamilyData.rosterCount = count;
        FamilyData.rosterEntries.add(new FamilyMember(count, FamilyData.familyName, delay, FamilyData.level, FamilyData.multiplier));
    }
    /**
     * Removes every fragment tagged #familys. commit is asynchronous, so the removals take effect
     * after this returns. State and argument exceptions from the transactions are caught and
     * ignored.
     */
    public void removeFamilyFragments() {
        if (!isAttached())
            return;

        try {
            FragmentManager fragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (Fragment f : fragmentList) {
                if (f.getTag() != null && f.getTag().equals("#familys")) {
                    NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().remove(f).commit();
                }
            }
        }catch(IllegalStateException|IllegalArgumentException e){

        }
    }
    /**
     * Count-triggered like addClanEntry: the top list opens when members reaches InCount.
     */
    public void addFamilyMember(String InFamilyName, int InSlotID, int InAbovePos, int InAssocID, int InRank, int InCount) {
        FamilyData.members.add(new FamilyMember(InSlotID, InFamilyName, InAbovePos, InAssocID, InRank));
        if (FamilyData.members.size() == InCount) {
            NvEventQueueActivity.getInstance().getAwaitManager().hide();
            Fragment fragment = FamilyTopFragment.Companion.newInstance();
            showFragment(fragment);
        }
    }

    public void closeFamilys() {
        // Lists are cleared before the attach check, so cached data is dropped even when the
        // overlay isn't attached.
        clearAllLists();

        if (!isAttached())
            return;

        // Fragments are removed before the base dismiss so none stay attached to main_container.
        removeFamilyFragments();
        super.dismiss();

        // Passes true here, while show passes false when the panel opens.
        NvEventQueueActivity.getInstance().offViewInterface(true);
    }

    public void showFragment(Fragment fragment) {
        // Does nothing before onCreateView, so fragments requested then are lost.
        if (!isAttached())
            return;

        try {
            FragmentManager fragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
            // Uses replace with the shared #familys tag and a back stack entry, so each navigation
            // adds to the back stack and removeFamilyFragments can find the fragment by its tag.
            fragmentManager.beginTransaction().replace(R.id.main_container, fragment, "#familys").addToBackStack("#familys").commit();
        }catch(IllegalStateException|IllegalArgumentException e){

        }
    }

    /**
     * Empties every FamilyData list, so openSection's cached-data checks fail afterwards and
     * trigger fresh requests. Scalar fields such as familyName and isLeader keep their values.
     */
    private void clearAllLists() {
        FamilyData.clanEntries.clear();
        FamilyData.vehicleSlots.clear();
        FamilyData.cachedEntries.clear();
        FamilyData.upgrades.clear();
        FamilyData.upgradeInfo.clear();
        FamilyData.shopItems.clear();
        FamilyData.items.clear();
        FamilyData.cachedRecords.clear();
        FamilyData.cachedItems.clear();
        FamilyData.cachedValues.clear();
        FamilyData.colors.clear();
        FamilyData.cachedDetails.clear();
        FamilyData.cachedRows.clear();
        FamilyData.members.clear();
        FamilyData.rosterEntries.clear();
        FamilyData.notifications.clear();
        FamilyData.primaryEntries.clear();
        FamilyData.secondaryEntries.clear();
        FamilyData.tertiaryEntries.clear();
    }

    /**
     * Writes resName, userID and clanID into the header views, then copies the profile fields into
     * FamilyData for the section fragments.
     */
    public void updateInfo(String resName, int userID, int clanID, boolean active, String phone, String extraInfoText, int activeState, int rankState, int roleState, int flagState, int level, int rankId, int id, int shift, int multiplier, int slotLimit) {
        titleText.setText(resName);

        blackCoinValue.setText(String.valueOf(userID));
        moneyValue.setText(String.valueOf(clanID));

        FamilyData.familyName = resName;
        FamilyData.isLeader = active;

        FamilyData.infoText = phone;
        FamilyData.extraInfoText = extraInfoText;
        FamilyData.activeState = activeState;
        FamilyData.rankState = rankState;
        FamilyData.roleState = roleState;
        FamilyData.flagState = flagState;
        FamilyData.level = level;
        FamilyData.rankId = rankId;
        FamilyData.familyId = id;
        FamilyData.shift = shift;
        FamilyData.multiplier = multiplier;
        this.familyRank = slotLimit;

        // Shop items are reassigned for everyone. Upgrades, upgrade info and colors are reassigned
        // only when active is true; otherwise they keep whatever they held.
        FamilyData.shopItems = NvEventQueueActivity.getInstance().getFamilyShop();

        if (active) {
            FamilyData.upgrades = NvEventQueueActivity.getInstance().getFamilyUpgrade();
            FamilyData.upgradeInfo = NvEventQueueActivity.getInstance().getFamilyUpgradeInfo(0);
            FamilyData.colors = NvEventQueueActivity.getInstance().getFamilyColor();
        }
    }

    // Shows a section from cached data, or asks the server for it and waits for the answer.
    public void openSection(int section) {
        // Every section request turns notification refreshes off; only the notifications branch
        // turns them back on.
        notificationPending = false;
        Fragment fragment;
        // Branches that return show cached or local content. Branches that fall through have sent
        // a load request and reach the waiting indicator at the end.
        if (section == 0) {
            if (FamilyData.clanEntries.size() > 0) {
                fragment = FamilyClanListFragment.Companion.newInstance();
                showFragment(fragment);
                return;
            } else {
                returnFamilyLoading(0, 2);
            }
        } else if (section == FamilyData.sectionVehicles) {
            // Leader-only sections show a message to non-leaders and return without sending any
            // request.
            if (FamilyData.isLeader) {
                if (FamilyData.vehicleSlots.size() > 0) {
                    // Showing cached slots also sets transportQueued, so the next addPlayerSlot
                    // clears them before adding.
                    transportQueued = true;
                    showMessage("Отображается только загруженный транспорт", "Принять", "");
                    fragment = FamilyVehiclesFragment.Companion.newInstance();
                    showFragment(fragment);
                    return;
                } else {
                    returnFamilyLoading(0, 1);
                }
            } else {
                showMessage("Данный раздел доступен только лидеру семьи", "Принять", "");
                return;
            }
        } else if (section == FamilyData.sectionManagement) {
            if (FamilyData.isLeader) {
                fragment = FamilyManagementFragment.Companion.newInstance();
                showFragment(fragment);
                return;
            } else {
                showMessage("Данный раздел доступен только лидеру семьи", "Принять", "");
                return;
            }
        } else if (section == FamilyData.sectionInfo) {
            fragment = FamilyInfoFragment.Companion.newInstance();
            showFragment(fragment);
            return;
        } else if (section == FamilyData.sectionTop) {
            if (FamilyData.members.size() > 0) {
                fragment = FamilyTopFragment.Companion.newInstance();
                showFragment(fragment);
                return;
            } else {
                returnFamilyLoading(0, 3);
            }
        } else if (section == FamilyData.sectionSettings) {
            fragment = FamilySettingsFragment.Companion.newInstance();
            showFragment(fragment);
            return;
        } else if (section == FamilyData.sectionItems) {
            if (FamilyData.isLeader) {
                if (FamilyData.items.size() > 0) {
                    fragment = FamilyItemsFragment.Companion.newInstance();
                    showFragment(fragment);
                    return;
                } else {
                    returnFamilyLoading(0, 4);
                }
            } else {
                showMessage("Данный раздел доступен только лидеру семьи", "Принять", "");
                return;
            }
        } else if (section == FamilyData.sectionLeaderPanel) {
            if (FamilyData.isLeader) {
                fragment = FamilyLeaderPanelFragment.Companion.newInstance();
                showFragment(fragment);
                return;
            } else {
                showMessage("Данный раздел доступен только лидеру семьи", "Принять", "");
                return;
            }
        } else if (section == FamilyData.sectionNotifications) {
            fragment = FamilyNotificationsFragment.Companion.newInstance();
            showFragment(fragment);
            notificationPending = true;
            return;
        } else if (section == FamilyData.sectionEntries) {
            if (FamilyData.tertiaryEntries.size() > 0) {
                fragment = FamilyEntriesFragment.Companion.newInstance();
                showFragment(fragment);
                return;
            } else {
                returnFamilyLoading(0, 5);
            }
        } else {
            // An unknown section value returns without a request or an indicator.
            return;
        }

        // Reached only after a load request. The add method that completes the batch hides the
        // indicator; otherwise callback fires when it times out. callback is null until show has
        // run.
        NvEventQueueActivity.getInstance().getAwaitManager().show(15000, callback);
    }


    public void show() {
        if(dialog==null){
            dialog = new FamilyDialog(activity);
        }
        if (callback == null) {
            callback = new AwaitManager.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    showMessage("Нет ответа от сервера.\n{cccc99}Повторите попытку позже.", "Хорошо", "");
                }
            };
        }

        // The dialog and callback are created before this and kept across later shows.
        super.refresh();
        // The base refresh creates the view; without it the rest would touch a null container.
        if (!isAttached())
            return;

        // Clears the lists on every show, so each list-backed section requests fresh data during
        // this session.
        clearAllLists();
        // onCreateView leaves the container GONE; this call makes it visible.
        container.setVisibility(View.VISIBLE);
        NvEventQueueActivity.getInstance().offViewInterface(false);
    }

    public void confirmPurchase(ShopOffer item) {
        // Variant 0 uses the offer's title; any other variant looks up a name by base id and
        // variant.
        String itemName = item.variant == 0 ? item.title : ShopItemNames.getName(item.baseId, item.variant);
        String message = "Вы действительно хотите приобрести " + itemName + " за " + item.price + " Family Talons?";
        // Confirm passes to PurchaseClickListener, which sends the purchase after the dialog
        // hides; cancel only dismisses.
        dialog.show(message, "Приобрести", "Отмена", new PurchaseClickListener(this, item), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    public void showMessage(String text, String button1, String button2) {
        // Hides any running waiting indicator first, so a message can end a wait, as in the
        // leader-only branches and the vehicle load.
        if (NvEventQueueActivity.getInstance().getAwaitManager().isShowing()) {
            NvEventQueueActivity.getInstance().getAwaitManager().hide();
        }
        dialog.show(
            text,
            button1,
            button2,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    dialog.hideAnimation().withEndAction(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }).start();
                }
            },
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }
        );
    }

    public int getFamilyRank() {
        return familyRank;
    }
    /**
     * A type of 0 only updates entryCount and the badge. Any other type appends a notification
     * and, if the notifications section is open, shows its fragment again.
     */
    public void updateNotification(int type, String message, String date, boolean pending, int targetCategory, int entryCount) {
        FamilyData.entryCount = entryCount;

        if (type != 0) {
            FamilyData.notifications.add(new FamilyNotification(type, message, date));
            if (notificationPending) {
                showFragment(FamilyNotificationsFragment.Companion.newInstance());
            }
        }

        if (pending) {
            // The badge text changes only when pending is true. When pending is false the badge
            // turns INVISIBLE, keeping its space and its last text.
            notificationValue.setText(String.valueOf(targetCategory));
        }
        notificationValue.setVisibility(pending ? View.VISIBLE : View.INVISIBLE);
    }
}
