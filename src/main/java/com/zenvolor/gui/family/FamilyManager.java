/*
 * Runs a full-screen family overlay on top of the game activity, keeping one backing list and
 * adapter per kind of row and swapping header and content fragments in and out. onCreateView
 * inflates the layout once and builds every list and adapter pair. The show methods make the
 * container visible when they reattach, empty the lists their screen uses, replace both fragment
 * slots and, for tabbed screens, rebuild the header tabs through addHeader. The add and update
 * methods append or edit rows through the public adapter fields, and close empties every list
 * before tearing the view down.
 */
package com.zenvolor.gui.family;

import app.family.StringQuad;
import app.family.AccessListAdapter;
import app.family.AccessItem;
import app.family.BlacklistAdapter;
import app.family.BlacklistItem;
import app.family.CarItem;
import app.family.CarsAdapter;
import app.family.DiplomacyMessageAdapter;
import app.family.EnterpriseAdapter;
import app.family.EnterpriseItem;
import app.family.FamilyShopAdapter;
import app.family.GraffitiAdapter;
import app.family.GraffitiItem;
import app.family.LogAdapter;
import app.family.LogItem;
import app.family.MemberAdapter;
import app.family.MemberItem;
import app.family.MemberItem2;
import app.family.MemberListAdapter;
import app.family.MembersAdapter;
import app.family.MessageAdapter;
import app.family.MessageItem;
import app.family.MutedAdapter;
import app.family.MutedItem;
import app.family.NotificationItem;
import app.family.PaydayAdapter;
import app.family.PaydayItem;
import app.family.PlayerItem;
import app.family.RankItem;
import app.family.RanksAdapter;
import app.family.ShopItem;
import app.family.ShopItemData;
import app.family.SubmenuAdapter;
import app.family.SubmenuItem;
import app.family.TopFamiliesAdapter;
import app.family.TopFamilyItem;
import app.family.TopPlayersAdapter;
import app.family.UpgradeAdapter;
import app.family.WarehouseAdapter;
import app.family.WarehouseItem;
import app.family.WarehouseLogAdapter;
import app.family.WarehouseLogItem;
import app.family.WarehouseAdapter2;
import app.overlay.FadingOverlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.List;

import ru.bravovex.crimemobile.R;

/**
 * Every method here is framed by FadingOverlay's isAttached, refresh and destroyView: most add
 * methods drop input while detached, and the show methods reattach through refresh. Every screen
 * whose header uses FamilyHeaderSubmenuButtonsFragment clears headerItems and refills it with
 * addHeader. The other screens leave headerItems untouched, so it keeps whatever tabs were last
 * added. All fragments are tagged and back-stacked under "#family", which is how
 * removeFamilyFragments finds them again.
 */
public class FamilyManager extends FadingOverlay {

    /**
     * MembersAdapter over statItems; addStat and addStatEntry fill it, and clearStats empties it.
     */
    public MembersAdapter statAdapter;
    /**
     * MutedAdapter over contractItems; addReport appends to it and clearStats empties it.
     */
    public MutedAdapter reportAdapter;
    /**
     * PaydayAdapter over contractListItems; addPayday appends to it and clearStats empties it.
     */
    public PaydayAdapter contractAdapter;
    /**
     * addMemberItem appends through this adapter, while clearStats only notifies it and never
     * clears its list directly.
     */
    public MemberListAdapter contractListAdapter;
    /**
     * BlacklistAdapter over statHistoryItems; addStatHistory appends to it and clearStats empties
     * it.
     */
    public BlacklistAdapter statHistoryAdapter;

    /**
     * Rows of four strings from addWarehouseItem, drawn by warehouseAdapter and emptied by
     * clearWarehouseItems, which showSafeMembers calls.
     */
    public List<StringQuad> warehouseItems;
    public WarehouseAdapter2 warehouseAdapter;

    /**
     * Color and name pairs from addMember. clearMembers empties them, and showGraffitiText,
     * showGraffitiMap, showWars and showContracts all call it.
     */
    public List<MemberItem2> memberItems;
    public MemberAdapter memberAdapter;

    /**
     * AccessItem rows of item and time from addLogEntry, drawn by logAdapter and emptied in
     * clearLists.
     */
    public List<AccessItem> shopItems;
    public AccessListAdapter logAdapter;

    /**
     * RankItem rows from addPlayerRank; clearLists empties them.
     */
    public List<RankItem> playerRankItems;
    public RanksAdapter playerRankAdapter;

    /**
     * LogItem rows of rank, salary and invite from addRank; clearLists empties them.
     */
    public List<LogItem> rankItems;
    public LogAdapter rankAdapter;

    /**
     * CarItem rows from addVehicle, edited in place by position through updateVehicle and emptied
     * in clearLists.
     */
    public List<CarItem> vehicleItems;
    public CarsAdapter logListAdapter;

    /**
     * EnterpriseItem rows from addEnterprise; clearEnterprises empties them.
     */
    public List<EnterpriseItem> enterpriseItems;
    public EnterpriseAdapter enterpriseAdapter;

    /**
     * Tab entries for the header strip, changed only through clearHeaders and addHeader. The
     * second SubmenuItem argument is 1 for the selected tab.
     */
    public List<SubmenuItem> headerItems;
    public SubmenuAdapter headerAdapter;

    /**
     * TopFamilyItem rows from addChat, emptied by clearChats, which showTopFamsList calls.
     */
    public List<TopFamilyItem> chatItems;
    public TopFamiliesAdapter chatAdapter;

    /**
     * Three independent player lists, one for each tab number 1 to 3 that addTopPlayer accepts;
     * clearTabs empties all three.
     */
    public List<PlayerItem> tabItems1;
    public TopPlayersAdapter tabAdapter1;
    public List<PlayerItem> tabItems2;
    public TopPlayersAdapter tabAdapter2;
    public List<PlayerItem> tabItems3;
    public TopPlayersAdapter tabAdapter3;

    /**
     * Two label lists, chosen by id 1 or 2 in addPrivilege; clearPrivileges empties both.
     */
    public List<WarehouseItem> privilegeItems1;
    public WarehouseAdapter privilegeAdapter1;
    public List<WarehouseItem> privilegeItems2;
    public WarehouseAdapter privilegeAdapter2;

    /**
     * ShopItem rows from addShopItem; clearShopItems empties them.
     */
    public List<ShopItem> shopItems2;
    public FamilyShopAdapter topPlayerAdapter;

    public List<MutedItem> contractItems;
    public List<PaydayItem> contractListItems;
    public List<BlacklistItem> statHistoryItems;

    public List<MemberItem> statItems;
    /**
     * ShopItemData rows from addSkill, drawn by skillAdapter and emptied by clearSkills.
     */
    public List<ShopItemData> skillItems;
    public UpgradeAdapter skillAdapter;

    /**
     * WarehouseLogItem rows from addBank, emptied by clearBanks, which showWarehouseLog calls.
     */
    public List<WarehouseLogItem> bankItems;
    public WarehouseLogAdapter bankAdapter;

    /**
     * NotificationItem rows from addNotification; showDiplomacy empties them before building its
     * screen.
     */
    public List<NotificationItem> notificationItems;
    public DiplomacyMessageAdapter notificationAdapter;

    /**
     * GraffitiItem rows from addGraffiti; showGraffiti empties them first.
     */
    public List<GraffitiItem> clanItems;
    public GraffitiAdapter clanAdapter;

    /**
     * MessageItem rows from addMessage; showMainMenu empties them first.
     */
    public List<MessageItem> actionItems;
    public MessageAdapter actionAdapter;

    /**
     * Only hands the activity to FadingOverlay. No list or adapter exists until onCreateView runs,
     * so every adapter field is null before then.
     */
    public FamilyManager(NvEventQueueActivity activity) {
        super(activity);
    }

    /**
     * Native method implemented outside Java and bound through JNI; it takes three ints and
     * returns nothing.
     */
    public native void SendResponse(int p0, int p1, int p2);

    @Override
    public void onCreateView() {
        // The isAttached guard stops a second call from adding another copy of the layout and
        // replacing every adapter field with new, empty lists.
        if (!isAttached()) {
            // Inflates with a null parent, so the root gets no layout params from the XML; the
            // addView call below supplies them.
            container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.family_main_fragment, null);
            NvEventQueueActivity.getInstance().getFrontUILayout().addView(container, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            // The cast assumes the front UI layout is a FrameLayout, because addView builds params
            // of the parent's type; any other parent type would throw ClassCastException here. The
            // width and height of -1 are the MATCH_PARENT value, which restates the fill-parent
            // size.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.width = -1;
            params.height = -1;
            container.setLayoutParams(params);

            // Each list is handed to its adapter at construction. The add and clear methods later
            // reach rows only through the adapter's own field, never through these list fields.
            headerItems = new ArrayList<>();
            headerAdapter = new SubmenuAdapter(headerItems, activity);
            chatItems = new ArrayList<>();
            chatAdapter = new TopFamiliesAdapter(chatItems, activity);
            tabItems1 = new ArrayList<>();
            tabAdapter1 = new TopPlayersAdapter(tabItems1, activity);
            tabItems2 = new ArrayList<>();
            tabAdapter2 = new TopPlayersAdapter(tabItems2, activity);
            tabItems3 = new ArrayList<>();
            tabAdapter3 = new TopPlayersAdapter(tabItems3, activity);

            actionItems = new ArrayList<>();
            actionAdapter = new MessageAdapter(actionItems, activity);

            shopItems2 = new ArrayList<>();
            topPlayerAdapter = new FamilyShopAdapter(shopItems2, activity);

            skillItems = new ArrayList<>();
            skillAdapter = new UpgradeAdapter(skillItems, activity);

            privilegeItems1 = new ArrayList<>();
            privilegeAdapter1 = new WarehouseAdapter(privilegeItems1, activity);
            privilegeItems2 = new ArrayList<>();
            privilegeAdapter2 = new WarehouseAdapter(privilegeItems2, activity);

            bankItems = new ArrayList<>();
            bankAdapter = new WarehouseLogAdapter(bankItems, activity);

            notificationItems = new ArrayList<>();
            notificationAdapter = new DiplomacyMessageAdapter(notificationItems, activity);
            statItems = new ArrayList<>();
            statAdapter = new MembersAdapter(statItems, activity);

            contractItems = new ArrayList<>();
            reportAdapter = new MutedAdapter(contractItems, activity);

            // shares the list with statAdapter
            contractListAdapter = new MemberListAdapter(statItems, activity);

            statHistoryItems = new ArrayList<>();
            statHistoryAdapter = new BlacklistAdapter(statHistoryItems, activity);

            contractListItems = new ArrayList<>();
            contractAdapter = new PaydayAdapter(contractListItems, activity);

            shopItems = new ArrayList<>();
            logAdapter = new AccessListAdapter(shopItems, activity);

            playerRankItems = new ArrayList<>();
            playerRankAdapter = new RanksAdapter(playerRankItems, activity);

            vehicleItems = new ArrayList<>();
            logListAdapter = new CarsAdapter(vehicleItems, activity);

            enterpriseItems = new ArrayList<>();
            enterpriseAdapter = new EnterpriseAdapter(enterpriseItems, activity);

            warehouseItems = new ArrayList<>();
            warehouseAdapter = new WarehouseAdapter2(warehouseItems, activity);

            clanItems = new ArrayList<>();
            clanAdapter = new GraffitiAdapter(clanItems, activity);

            rankItems = new ArrayList<>();
            rankAdapter = new LogAdapter(rankItems, activity);

            memberItems = new ArrayList<>();
            memberAdapter = new MemberAdapter(memberItems, activity);

            // The container starts hidden. The show methods set it VISIBLE in their detached
            // branch, right after super.refresh().
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when detached. Every list created in onCreateView is emptied before
     * super.destroyView(), so a new list added there needs a matching clear call here.
     */
    public void close() {
        if (isAttached()) {
            clearActions();
            clearSkills();
            clearShopItems();
            clearGraffiti();
            clearMembers();
            clearChats();
            clearHeaders();
            clearTabs();
            clearPrivileges();
            clearBanks();
            clearNotifications();
            clearStats();
            clearLists();
            clearEnterprises();
            clearWarehouseItems();
            // The clears above run while isAttached is still true and the adapters exist. Hiding
            // the activity's await manager and calling destroyView come last.
            NvEventQueueActivity.getInstance().getAwaitManager().hide();
            super.destroyView();
        }
    }

    /**
     * Appends one MessageItem at the end of actionAdapter.messages. Like most add methods it
     * returns silently when detached, so rows sent while the overlay is closed are lost, not
     * buffered.
     */
    public void addMessage(String content, String name, String time) {
        if (isAttached()) {
            actionAdapter.messages.add(new MessageItem(content, name, time));
            actionAdapter.notifyItemInserted(actionAdapter.messages.size());
        }
    }

    /**
     * Appends one entry and redraws the whole list with notifyDataSetChanged. Entries keep arrival
     * order, and repeated ids are stored again without any check.
     */
    public void addGraffiti(int id, String data) {
        if (isAttached()) {
            clanAdapter.items.add(new GraffitiItem(id, data));
            clanAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the diplomacy message list. showDiplomacy clears this list first, so the rows
     * belong to the most recently shown diplomacy screen.
     */
    public void addNotification(String family, String info, String time) {
        if (isAttached()) {
            notificationAdapter.messages.add(new NotificationItem(family, info, time));
            notificationAdapter.notifyItemInserted(notificationAdapter.messages.size());
        }
    }

    /**
     * Appends one tab to headerAdapter. Unlike the other add methods it has no isAttached check,
     * so it needs onCreateView to have created headerAdapter first. The show methods call it only
     * after their reattach step. In every call shown, sel is 1 for the current tab and 0
     * otherwise.
     */
    public void addHeader(String title, int sel, int id) {
        headerAdapter.items.add(new SubmenuItem(title, sel, id));
        headerAdapter.notifyItemInserted(headerAdapter.items.size());
    }

    /**
     * Packs the ten arguments, in order, into one ShopItemData and redraws the whole upgrade list.
     */
    public void addSkill(int id, int position, String title, String skill, int min, int max, float cur, float x, float y, float z) {
        if (isAttached()) {
            skillAdapter.upgrades.add(new ShopItemData(id, position, title, skill, min, max, cur, x, y, z));
            skillAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the tab strip. Each tabbed show method calls it before its addHeader calls; without
     * it, tabs from the previous screen would stay in front of the new ones.
     */
    public void clearHeaders() {
        headerAdapter.items.clear();
        headerAdapter.notifyDataSetChanged();
    }

    public void clearGraffiti() {
        clanAdapter.items.clear();
        clanAdapter.notifyDataSetChanged();
    }

    public void clearNotifications() {
        notificationAdapter.messages.clear();
        notificationAdapter.notifyDataSetChanged();
    }

    public void clearMembers() {
        memberAdapter.items.clear();
        memberAdapter.notifyDataSetChanged();
    }

    public void clearEnterprises() {
        enterpriseAdapter.items.clear();
        enterpriseAdapter.notifyDataSetChanged();
    }

    /**
     * Empties four member-area lists and notifies five adapters. contractListAdapter is only
     * notified, because its rows are the statItems list already emptied through
     * statAdapter.members. showBlackMembers, showMutedMembers, showMembers, showMembersByMode,
     * showPaydayMembers and showRanksMembers each call this before showing their screen.
     */
    public void clearStats() {
        statAdapter.members.clear();
        statHistoryAdapter.items.clear();
        reportAdapter.items.clear();
        contractAdapter.items.clear();
        statAdapter.notifyDataSetChanged();
        contractListAdapter.notifyDataSetChanged();
        statHistoryAdapter.notifyDataSetChanged();
        contractAdapter.notifyDataSetChanged();
        reportAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the shop rows that addShopItem fills; showShop calls it first.
     */
    public void clearShopItems() {
        topPlayerAdapter.items.clear();
        topPlayerAdapter.notifyDataSetChanged();
    }

    /**
     * The ten values go into ShopItem in argument order. The whole list is redrawn after each add,
     * so a batch of twenty items redraws twenty times.
     */
    public void addShopItem(int id, int model, String title, String price, int slot, int variant, float zoom, float angle, float x, float y) {
        if (isAttached()) {
            topPlayerAdapter.items.add(new ShopItem(id, model, title, price, slot, variant, zoom, angle, x, y));
            topPlayerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the four settings-area lists together. Every settings screen calls this before
     * showing, so vehicle positions used by updateVehicle restart at 0.
     */
    public void clearLists() {
        rankAdapter.logs.clear();
        logAdapter.items.clear();
        playerRankAdapter.ranks.clear();
        logListAdapter.cars.clear();
        logAdapter.notifyDataSetChanged();
        playerRankAdapter.notifyDataSetChanged();
        logListAdapter.notifyDataSetChanged();
        rankAdapter.notifyDataSetChanged();
    }

    /**
     * All three top-player tabs are emptied together; no call clears just one of them.
     */
    public void clearTabs() {
        tabAdapter1.players.clear();
        tabAdapter1.notifyDataSetChanged();
        tabAdapter2.players.clear();
        tabAdapter2.notifyDataSetChanged();
        tabAdapter3.players.clear();
        tabAdapter3.notifyDataSetChanged();
    }

    /**
     * Empties the StringQuad rows filled by addWarehouseItem.
     */
    public void clearWarehouseItems() {
        warehouseAdapter.items.clear();
        warehouseAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the top-families rows filled by addChat.
     */
    public void clearChats() {
        chatAdapter.families.clear();
        chatAdapter.notifyDataSetChanged();
    }

    public void clearSkills() {
        skillAdapter.upgrades.clear();
        skillAdapter.notifyDataSetChanged();
    }

    public void clearActions() {
        actionAdapter.messages.clear();
        actionAdapter.notifyDataSetChanged();
    }

    public void clearBanks() {
        bankAdapter.items.clear();
        bankAdapter.notifyDataSetChanged();
    }

    /**
     * Both privilege lists are emptied together, matching the two ids that addPrivilege accepts.
     */
    public void clearPrivileges() {
        privilegeAdapter1.items.clear();
        privilegeAdapter1.notifyDataSetChanged();
        privilegeAdapter2.items.clear();
        privilegeAdapter2.notifyDataSetChanged();
    }

    /**
     * Stores rank, salary and invite as one LogItem in rankAdapter.logs, a list that clearLists
     * empties.
     */
    public void addRank(String rank, String salary, String invite) {
        if (isAttached()) {
            rankAdapter.logs.add(new LogItem(rank, salary, invite));
            rankAdapter.notifyItemInserted(rankAdapter.logs.size());
        }
    }

    /**
     * Appends a RankItem and reports the insert at the new last index, size minus one. For
     * example, adding to two existing ranks notifies position 2.
     */
    public void addPlayerRank(String rank, String name, String id) {
        if (isAttached()) {
            playerRankAdapter.ranks.add(new RankItem(rank, name, id));
            playerRankAdapter.notifyItemInserted(playerRankAdapter.ranks.size() - 1);
        }
    }

    /**
     * Appends a color and name pair and redraws the whole member list.
     */
    public void addMember(int color, String name) {
        if (isAttached()) {
            memberAdapter.items.add(new MemberItem2(color, name));
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The four strings become one StringQuad in argument order.
     */
    public void addWarehouseItem(String label, String description, String title, String value) {
        if (isAttached()) {
            warehouseAdapter.items.add(new StringQuad(label, description, title, value));
            warehouseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends an item and time pair to logAdapter and redraws the whole list.
     */
    public void addLogEntry(String item, String time) {
        if (isAttached()) {
            logAdapter.items.add(new AccessItem(item, time));
            logAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Positions in logListAdapter.cars follow call order since the last clearLists. updateVehicle
     * later addresses cars by that position, not by the id passed here.
     */
    public void addVehicle(int id, int rank, String player1, int slot, int color, float x, float y, float z, float zoom, String player2, int tuning) {
        if (isAttached()) {
            logListAdapter.cars.add(new CarItem(id, rank, player1, slot, color, x, y, z, zoom, player2, tuning));
            logListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rewrites four fields of an existing CarItem: rank goes to title, player1 to label, player2
     * to description and status to status. The coordinates, color, zoom and tuning stay as
     * addVehicle set them.
     */
    public void updateVehicle(int index, String rank, String player1, String player2, int status) {
        if (isAttached()) {
            // Out-of-range indexes are ignored. With two cars, index 2 or -1 changes nothing, and
            // index 1 updates the second car.
            if (index >= 0 && index < logListAdapter.cars.size()) {
                CarItem item = logListAdapter.cars.get(index);
                if (item != null) {
                    item.title = rank;
                    item.label = player1;
                    item.description = player2;
                    item.status = status;
                    // set puts back the same object it read, so the field writes above have
                    // already changed the row; notifyItemChanged then redraws only that position.
                    logListAdapter.cars.set(index, item);
                    logListAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * tab selects one of three lists. Any other value, such as 0 or 4, drops the row without an
     * error.
     */
    public void addTopPlayer(int tab, String name, String value) {
        if (isAttached()) {
            if (tab == 1) {
                tabAdapter1.players.add(new PlayerItem(name, value));
                tabAdapter1.notifyItemInserted(tabAdapter1.players.size());
            } else if (tab == 2) {
                tabAdapter2.players.add(new PlayerItem(name, value));
                tabAdapter2.notifyItemInserted(tabAdapter2.players.size());
            } else if (tab == 3) {
                tabAdapter3.players.add(new PlayerItem(name, value));
                tabAdapter3.notifyItemInserted(tabAdapter3.players.size());
            }
        }
    }

    /**
     * Stores place, name, leader and score as a TopFamilyItem in the list that showTopFamsList
     * clears.
     */
    public void addChat(String place, String name, String leader, String score) {
        if (isAttached()) {
            chatAdapter.families.add(new TopFamilyItem(place, name, leader, score));
            chatAdapter.notifyItemInserted(chatAdapter.families.size());
        }
    }

    /**
     * Appends a MutedItem to reportAdapter. The member-area screens empty that list through
     * clearStats.
     */
    public void addReport(String label, String description, String text, String time) {
        if (isAttached()) {
            reportAdapter.items.add(new MutedItem(label, description, text, time));
            reportAdapter.notifyDataSetChanged();
        }
    }

    /**
     * id chooses privilegeAdapter1 or privilegeAdapter2. Any other id, such as 3, drops the label.
     */
    public void addPrivilege(int id, String label) {
        if (isAttached()) {
            if (id == 1) {
                privilegeAdapter1.items.add(new WarehouseItem(label));
                privilegeAdapter1.notifyItemInserted(privilegeAdapter1.items.size());
            } else if (id == 2) {
                privilegeAdapter2.items.add(new WarehouseItem(label));
                privilegeAdapter2.notifyItemInserted(privilegeAdapter2.items.size());
            }
        }
    }

    /**
     * Appends a WarehouseLogItem of three strings for the list that showWarehouseLog clears.
     */
    public void addBank(String label, String description, String text) {
        if (isAttached()) {
            bankAdapter.items.add(new WarehouseLogItem(label, description, text));
            bankAdapter.notifyItemInserted(bankAdapter.items.size());
        }
    }

    /**
     * The five strings become one MemberItem in argument order.
     */
    public void addStat(String browser, String member, String rank, String city, String time) {
        if (isAttached()) {
            statAdapter.members.add(new MemberItem(browser, member, rank, city, time));
            statAdapter.notifyItemInserted(statAdapter.members.size());
        }
    }

    /**
     * Has the same effect as addStat: the MemberItem is built from five arguments in the same
     * positions and goes into the same list.
     */
    public void addStatEntry(String player, String visitor, String rank, String status, String time) {
        if (isAttached()) {
            statAdapter.members.add(new MemberItem(player, visitor, rank, status, time));
            statAdapter.notifyItemInserted(statAdapter.members.size());
        }
    }

    /**
     * Appends a BlacklistItem of four strings to statHistoryAdapter, which clearStats empties.
     */
    public void addStatHistory(String label, String description, String text, String time) {
        if (isAttached()) {
            statHistoryAdapter.items.add(new BlacklistItem(label, description, text, time));
            statHistoryAdapter.notifyItemInserted(statHistoryAdapter.items.size());
        }
    }

    /**
     * Appends a PaydayItem of three strings to contractAdapter, which clearStats empties.
     */
    public void addPayday(String label, String description, String text) {
        if (isAttached()) {
            contractAdapter.items.add(new PaydayItem(label, description, text));
            contractAdapter.notifyItemInserted(contractAdapter.items.size());
        }
    }

    /**
     * Adds to contractListAdapter.members. Because that list is shared with statAdapter, the row
     * also appears in statAdapter's list, but only contractListAdapter is told about the insert.
     */
    public void addMemberItem(String label, String description, String text, String time, String value) {
        if (isAttached()) {
            contractListAdapter.members.add(new MemberItem(label, description, text, time, value));
            contractListAdapter.notifyItemInserted(contractListAdapter.members.size());
        }
    }

    /**
     * Appends an EnterpriseItem and redraws the whole enterprise list.
     */
    public void addEnterprise(String item, int color, int data) {
        if (isAttached()) {
            enterpriseAdapter.items.add(new EnterpriseItem(item, color, data));
            enterpriseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes every fragment currently tagged "#family", using one transaction per fragment. The
     * show methods call it before adding their new pair, so old header and content fragments do
     * not linger.
     */
    public void removeFamilyFragments() {
        if (isAttached()) {
            // commit can throw IllegalStateException, for example once the activity state is
            // saved. The catch drops that failure and leaves the remaining fragments in place,
            // because the exception also ends the loop.
            try {
                for (Fragment fragment : NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments()) {
                    // Untagged fragments pass the null check and are kept, as are fragments with
                    // any other tag.
                    if (fragment.getTag() != null && fragment.getTag().equals("#family")) {
                        FragmentTransaction transaction = NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction();
                        transaction.remove(fragment).commit();
                    }
                }
            } catch (IllegalStateException e) {
                // ignored
            }
        }
    }


    /**
     * Shows the information screen. time and value go to both the header fragment and the content
     * fragment. No list is cleared, and headerItems is left as it is.
     */
    public void showInformation(String title, String text, String label, String description, String text2, String time, String value, String text3, String header, String label2, String description2, String text4, String text5, String time2) {
        // When detached, super.refresh() reattaches the overlay first and the container is made
        // visible. When already attached, visibility is left unchanged.
        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        // Old "#family" fragments are removed first. Then header and content are each replaced in
        // their own transaction and pushed on the back stack under the same "#family" name.
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuFragment.factory.create(0, "Информация", time, value), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().
                replace(R.id.family_content, ContentInformationFragment.infoFactory.create(title, text, label, description, text2, time, value, text3, header, label2, description2, text4, text5, time2), "#family").addToBackStack("#family").commit();
    }

    /**
     * Empties the notification list before building the screen, so the addNotification calls that
     * follow start from an empty list.
     */
    public void showDiplomacy(String label, String description) {
        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearNotifications();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuFragment.factory.create(0, "Дипломатия", label, description), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, FamilyDiplomacyFragment.factory.create(), "#family").addToBackStack("#family").commit();
    }

    /**
     * Empties the graffiti list, then builds a header with FamilyHeaderSubmenuCoinsFragment, which
     * takes a third string.
     */
    public void showGraffiti(String label, String description, String text) {
        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearGraffiti();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuCoinsFragment.factory.create(1, "Граффити", label, description, text), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, FamilyGraffitiFragment.factory.create(), "#family").addToBackStack("#family").commit();
    }

    /**
     * The header gets title, description and label. The content fragment gets index, a fixed 0 as
     * its second argument, then info, in and the ten ints in order. No list is cleared.
     */
    public void showGraffitiChange(String title, String description, String label, int index, String info, int in, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10) {
        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuCoinsFragment.factory.create(1, "Изменить граффити", title, description, label), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, FamilyGraffitiChangeFragment.factory.create(index, 0, info, in, value1, value2, value3, value4, value5, value6, value7, value8, value9, value10), "#family").addToBackStack("#family").commit();
    }

    /**
     * One of four screens, with showGraffitiMap, showWars and showContracts, that share the tab
     * set with ids 5, 22 and 23 and clear headers, enterprises and members first.
     */
    public void showGraffitiText(String label, String description, String value, String onOff, String val1, String val2, String price, int time) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearEnterprises();
        clearMembers();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, description), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, GraffitiTextQuestFragment.factory.create(value, onOff, val1, val2, price, time), "#family").addToBackStack("#family").commit();

        // The tab ids are passed to SubmenuItem as given. Here sel 1 marks the id 22 tab.
        addHeader("Контракты", 0, 5);
        addHeader("Предприятия", 1, 22);
        addHeader("Война семей", 0, 23);
    }

    /**
     * Uses the same clears and tabs as showGraffitiText, with the id 22 tab selected. Its content
     * fragment takes four strings and no price or time.
     */
    public void showGraffitiMap(String label, String description, String value, String onOff, String val1, String val2) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearEnterprises();
        clearMembers();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, description), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, GraffitiMapQuestFragment.factory.create(value, onOff, val1, val2), "#family").addToBackStack("#family").commit();

        addHeader("Контракты", 0, 5);
        addHeader("Предприятия", 1, 22);
        addHeader("Война семей", 0, 23);
    }

    /**
     * Uses the same clears and tabs as showGraffitiText, but sel 1 moves to the id 23 tab.
     */
    public void showWars(String label, String description, String info, String banStatus, String warStatus, String back) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearEnterprises();
        clearMembers();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, description), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, WarsQuestFragment.factory.create(info, banStatus, warStatus, back), "#family").addToBackStack("#family").commit();

        addHeader("Контракты", 0, 5);
        addHeader("Предприятия", 0, 22);
        addHeader("Война семей", 1, 23);
    }

    /**
     * title and text go to the header. The other ten values, mixed strings and ints, go to
     * ContractsQuestFragment in argument order. The id 5 tab is selected.
     */
    public void showContracts(String title, String text, String label, String info, String description, String time, int value, int text2,
                              int label2, int result, String description2, int details) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearEnterprises();
        clearMembers();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, title, text), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().
                replace(R.id.family_content, ContractsQuestFragment.factory.create(label, info, description, time, value, text2, label2, result, description2, details), "#family").addToBackStack("#family").commit();

        addHeader("Контракты", 1, 5);
        addHeader("Предприятия", 0, 22);
        addHeader("Война семей", 0, 23);
    }

    /**
     * Empties the message list that addMessage fills, then uses FamilyHeaderFragment. It is the
     * only header type in this class that takes family, signup and time, and this screen builds no
     * tabs.
     */
    public void showMainMenu(String family, String signup, String time) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearActions();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderFragment.factory.create(family, signup, time), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, MainMenuFragment.factory.create(), "#family").addToBackStack("#family").commit();
    }

    /**
     * The member-area screens share six tabs with ids 2, 20, 17, 18, 19 and 21, and all call
     * clearStats first. This one selects the id 18 tab.
     */
    public void showBlackMembers(String label, String text) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearStats();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, text), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, BlackMembersFragment.factory.create(), "#family").addToBackStack("#family").commit();

        addHeader("Состав", 0, 2);
        addHeader("Онлайн", 0, 20);
        addHeader("Ранги", 0, 17);
        addHeader("Черный список", 1, 18);
        addHeader("Зарплата", 0, 19);
        addHeader("Бан чата", 0, 21);
    }

    /**
     * Same clears and tab set as showBlackMembers, with MutedMembersFragment as content and the id
     * 21 tab selected.
     */
    public void showMutedMembers(String label, String text) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearStats();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, text), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, MutedMembersFragment.factory.create(), "#family").addToBackStack("#family").commit();

        addHeader("Состав", 0, 2);
        addHeader("Онлайн", 0, 20);
        addHeader("Ранги", 0, 17);
        addHeader("Черный список", 0, 18);
        addHeader("Зарплата", 0, 19);
        addHeader("Бан чата", 1, 21);
    }

    /**
     * Passes 1 to MembersFragment.factory.create and selects the id 20 tab. Everything else
     * matches the other member-area screens.
     */
    public void showMembers(String label, String description) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearStats();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, description), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, MembersFragment.factory.create(1), "#family").addToBackStack("#family").commit();

        addHeader("Состав", 0, 2);
        addHeader("Онлайн", 1, 20);
        addHeader("Ранги", 0, 17);
        addHeader("Черный список", 0, 18);
        addHeader("Зарплата", 0, 19);
        addHeader("Бан чата", 0, 21);
    }

    /**
     * Mirrors showMembers, except the content fragment gets 0 and the id 2 tab is marked.
     */
    public void showMembersByMode(String label, String description) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearStats();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, description), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, MembersFragment.factory.create(0), "#family").addToBackStack("#family").commit();

        addHeader("Состав", 1, 2);
        addHeader("Онлайн", 0, 20);
        addHeader("Ранги", 0, 17);
        addHeader("Черный список", 0, 18);
        addHeader("Зарплата", 0, 19);
        addHeader("Бан чата", 0, 21);
    }

    /**
     * Same clears and tab set as the other member-area screens, with PaydayMembersFragment as
     * content and the id 19 tab selected.
     */
    public void showPaydayMembers(String label, String description) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearStats();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, description), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, PaydayMembersFragment.factory.create(), "#family").addToBackStack("#family").commit();

        addHeader("Состав", 0, 2);
        addHeader("Онлайн", 0, 20);
        addHeader("Ранги", 0, 17);
        addHeader("Черный список", 0, 18);
        addHeader("Зарплата", 1, 19);
        addHeader("Бан чата", 0, 21);
    }

    /**
     * label and text go to the header. The two ints and twelve strings after them go to
     * RanksMembersFragment in the same order. The id 17 tab is selected.
     */
    public void showRanksMembers(String label, String text, int text2, int label2,
                                 String result, String description2, String time2, String length, String value,
                                 String text3, String string, String description3, String request, String answer,
                                 String note, String comment) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearStats();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, text), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, RanksMembersFragment.factory.create(text2, label2,
                result, description2, time2, length, value, text3, string, description3, request, answer, note, comment
        ), "#family").addToBackStack("#family").commit();

        addHeader("Состав", 0, 2);
        addHeader("Онлайн", 0, 20);
        addHeader("Ранги", 1, 17);
        addHeader("Черный список", 0, 18);
        addHeader("Зарплата", 0, 19);
        addHeader("Бан чата", 0, 21);
    }

    /**
     * The settings screens share four tabs with ids 4, 13, 14 and 47, and each calls clearLists
     * first. This one selects 14 and shows CarsSettingsFragment.
     */
    public void showCarsSettings(String label, String text) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearLists();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, text), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, CarsSettingsFragment.factory.create(), "#family").addToBackStack("#family").commit();
        addHeader("Управление доступом", 0, 4);
        addHeader("Ранги", 0, 13);
        addHeader("Транспорт", 1, 14);
        addHeader("Лог", 0, 47);
    }

    /**
     * Same settings tabs and clears, with the id 47 tab selected; its content slot holds
     * TopFamiliesFragment.
     */
    public void showSettingsLog(String label, String text) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearLists();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, text), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, TopFamiliesFragment.factory.create(), "#family").addToBackStack("#family").commit();
        addHeader("Управление доступом", 0, 4);
        addHeader("Ранги", 0, 13);
        addHeader("Транспорт", 0, 14);
        addHeader("Лог", 1, 47);
    }

    /**
     * Same settings tabs and clears, with AccessSettingsFragment as content and the id 4 tab
     * selected.
     */
    public void showAccessSettings(String label, String text) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearLists();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, text), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, AccessSettingsFragment.factory.create(), "#family").addToBackStack("#family").commit();
        addHeader("Управление доступом", 1, 4);
        addHeader("Ранги", 0, 13);
        addHeader("Транспорт", 0, 14);
        addHeader("Лог", 0, 47);
    }

    /**
     * Handles its arguments like showRanksMembers, but clears the settings lists and selects the
     * id 13 tab of the settings set.
     */
    public void showRanksSettings(String label, String text, int text2, int label2,
                                  String result, String description2, String time2, String length, String value,
                                  String text3, String string, String description3, String request, String answer,
                                  String note, String comment) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearLists();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, text), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, RanksSettingsFragment.factory.create(text2, label2,
                result, description2, time2, length, value, text3, string, description3, request, answer, note, comment
        ), "#family").addToBackStack("#family").commit();
        addHeader("Управление доступом", 0, 4);
        addHeader("Ранги", 1, 13);
        addHeader("Транспорт", 0, 14);
        addHeader("Лог", 0, 47);
    }

    /**
     * clearTabs empties all three top-player lists; addTopPlayer then fills them by tab number.
     */
    public void showTopPlayers(String label, String text) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearTabs();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuFragment.factory.create(1, "Топ игроков", label, text), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, TopPlayersFragment.factory.create(), "#family").addToBackStack("#family").commit();
    }

    /**
     * list chooses the selected tab: 0 selects id 7, and any other value, such as 1 or -1, selects
     * id 49.
     */
    public void showTopFamsList(String label, String text, int list) {
        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearChats();
        removeFamilyFragments();
        // Both clears come before the addHeader calls below, so the tab strip holds only the two
        // tabs added here.
        clearHeaders();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, text), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, TopFamsFragment.factory.create(), "#family").addToBackStack("#family").commit();
        if (list == 0) {
            addHeader("Общий", 1, 7);
            addHeader("По рейтингу", 0, 49);
        } else {
            addHeader("Общий", 0, 7);
            addHeader("По рейтингу", 1, 49);
        }
    }

    /**
     * Clears headers and both privilege lists, then builds tabs with ids 6 and 15, with 6
     * selected.
     */
    public void showWarehouse(String label, String data) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearPrivileges();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, data), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, WarehouseFragment.factory.create(), "#family").addToBackStack("#family").commit();

        addHeader("Склад", 1, 6);
        addHeader("Лог действий", 0, 15);
    }

    /**
     * Clears the bank list that addBank fills. It uses the same two tabs as showWarehouse, with 15
     * selected.
     */
    public void showWarehouseLog(String label, String data) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearBanks();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.create(0, label, data), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, WarehouseLogFragment.factory.create(), "#family").addToBackStack("#family").commit();
        addHeader("Склад", 0, 6);
        addHeader("Лог действий", 1, 15);
    }

    /**
     * Clears the shop list that addShopItem fills. The header uses the coins variant, with data as
     * its third string.
     */
    public void showShop(String label, String text, String data) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearShopItems();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuCoinsFragment.factory.create(1, "Магазин", label, text, data), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, ShopFragment.factory.create(), "#family").addToBackStack("#family").commit();
    }

    /**
     * Clears the upgrade rows that addSkill fills, then shows UpgradeFragment under a header with
     * no tabs.
     */
    public void showUpgrades(String label, String text) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearSkills();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuFragment.factory.create(1, "Улучшения", label, text), "#family")
                .addToBackStack("#family")
                .commit();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, UpgradeFragment.factory.create(), "#family").addToBackStack("#family").commit();
    }

    /**
     * Uses createWithCoins, which takes the extra online argument. It empties warehouseItems and builds
     * two tabs, ids 46 and 45, neither marked 1.
     */
    public void showSafeMembers(String label, String text, String online) {

        if (!isAttached()) {
            super.refresh();
            container.setVisibility(View.VISIBLE);
        }
        clearHeaders();
        clearWarehouseItems();
        removeFamilyFragments();
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction()
                .replace(R.id.family_header,
                        FamilyHeaderSubmenuButtonsFragment.factory.createWithCoins(0, label, text, online), "#family")
                .addToBackStack("#family")
                .commit();
        // warehouseItems, cleared above, is the list that addWarehouseItem appends to after this
        // screen is shown.
        NvEventQueueActivity.getInstance().getSupportFragmentManager().beginTransaction().replace(R.id.family_content, SafeMembersFragment.factory.create(), "#family").addToBackStack("#family").commit();
        addHeader("Пополнить", 0, 46);
        addHeader("Снять", 0, 45);
    }

}
