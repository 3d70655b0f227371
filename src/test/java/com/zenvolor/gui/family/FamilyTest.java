/*
 * Walks through every page of the family menu under Robolectric and checks both what each page
 * shows and the "a,b,c" triple it sends back. Each test calls FamilyManager's show and add methods
 * in the engine's order, and lets sees run the main looper so fragments and lists are built. It
 * then taps buttons, rows or tabs, and uses replied to compare and clear the recorded replies.
 * Because replied clears the list, each check covers only the taps since the previous one. Calling
 * replied with no arguments asserts that nothing was sent.
 */
package com.zenvolor.gui.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bravovex.crimemobile.R;
import stubs.Device;

/** The family menu, opened by the engine's calls on the game activity's FamilyManager and answered through SendResponse. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FamilyTest.EngineSide.class)
public class FamilyTest {
    /** The engine's end of the family menu's native reply. */
    @Implements(FamilyManager.class)
    public static class EngineSide {
        static final List<String> replies = new ArrayList<>();

        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add(a + "," + b + "," + c);
        }
    }

    private NvEventQueueActivity game;
    private FamilyManager family;

    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        EngineSide.replies.clear();
        game = Device.startGame();
        family = game.getFamilyManager();
    }

    /** Runs the menu's pending fragment swaps and list layouts, then checks that the screen shows the texts. */
    private void sees(String... texts) {
        // idle runs only the tasks already due on the main looper, not delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
        // The failure message is the full text list, so a failure shows what the screen did
        // display.
        assertTrue(Device.texts(game).toString(), Device.texts(game).containsAll(Arrays.asList(texts)));
    }

    private void tap(int... ids) {
        // Clicks in argument order, which is the order the replies are expected in.
        for (int id : ids) game.findViewById(id).performClick();
    }

    private View row(int list, int index) {
        // getChildAt counts laid-out children, not adapter positions, so index 0 is the first row
        // on screen.
        return ((ViewGroup) game.findViewById(list)).getChildAt(index);
    }

    /** A view whose id the code builds from its name. */
    private View named(String id) {
        // getIdentifier returns 0 for a name that is not a resource id of the package.
        return game.findViewById(game.getResources().getIdentifier(id, "id", game.getPackageName()));
    }

    private void tapTab(String title) {
        ViewGroup tabs = game.findViewById(R.id.fam_header_submenubuttons_view);
        // Clicks every tab whose label equals title; a title that is not shown clicks nothing and
        // does not fail the test.
        for (int i = 0; i < tabs.getChildCount(); i++)
            if (((TextView) tabs.getChildAt(i).findViewById(R.id.fam_header_submenubuttons_text)).getText().toString().equals(title))
                tabs.getChildAt(i).performClick();
    }

    private void replied(String... replies) {
        // Compares the exact list, so an extra or absent reply fails the test; it then clears the
        // list for the next step.
        assertEquals(Arrays.asList(replies), EngineSide.replies);
        EngineSide.replies.clear();
    }

    @Test
    public void theMainMenuOpensItsPagesAndInformationItsScreensAndCloseTakesTheMenuDown() {
        family.showMainMenu("Корлеоне", "Вито", "Дон");
        family.addMessage("Сбор в полночь", "Майкл", "12:00");
        sees("Корлеоне", "Вито", "Дон", "Сбор в полночь", "Майкл", "12:00");
        tap(R.id.fam_content_main_info, R.id.fam_content_main_members, R.id.fam_content_main_bank, R.id.fam_content_main_settings,
                R.id.fam_content_main_quest, R.id.fam_content_main_warehouse, R.id.fam_content_main_send, R.id.fam_content_main_invite, R.id.fam_uninvite_btn);
        // Nine taps give ten replies, so one of these buttons sends two.
        replied("1,0,0", "20,0,0", "3,0,0", "4,0,0", "5,0,0", "6,0,0", "0,1,0", "0,2,0", "0,3,0", "255,255,255");

        // showInformation takes all its figures as strings in a fixed order; the test checks three
        // of them.
        family.showInformation("Корлеоне", "1000$", "50", "12", "3", "Вито", "Дон", "90", "4", "2", "7", "Вито Корлеоне", "1", "0");
        sees("Корлеоне", "1000$", "Вито Корлеоне");
        tap(R.id.fam_content_info_changename, R.id.fam_content_info_changecolor, R.id.fam_content_info_level, R.id.fam_content_info_topfams,
                R.id.fam_content_info_topplayers, R.id.fam_content_info_shop, R.id.fam_content_info_upgrade, R.id.fam_content_info_grafittisettings,
                R.id.fam_header_submenu_back);
        // Nine taps give nine replies; the back button, tapped last, answers "0,0,0".
        replied("1,1,0", "1,2,0", "1,3,0", "7,0,0", "8,0,0", "10,0,0", "9,0,0", "12,0,0", "0,0,0");

        family.showTopFamsList("Вито", "Дон", 0);
        family.addChat("1", "Татталья", "14", "900");
        sees("Татталья", "900", "Общий", "По рейтингу");
        // Switching to this tab sends "49,0,0", and the close tap below sends "255,255,255".
        tapTab("По рейтингу");
        family.showTopPlayers("Вито", "Дон");
        family.addTopPlayer(1, "Санни", "10");
        family.addTopPlayer(2, "Фредо", "20");
        family.addTopPlayer(3, "Том", "30");
        sees("Топ игроков", "Санни", "Фредо", "Том", "30");
        tap(R.id.fam_header_submenu_close);
        replied("49,0,0", "255,255,255");

        // Kept before close, so the test can check that close took the container off its parent.
        View menu = family.container;
        family.close();
        assertFalse(family.isAttached());
        assertNull(menu.getParent());
    }

    @Test
    public void membersRowsRanksBlacklistPaydayAndChatBansAnswerWithTheirCodes() {
        family.showMembersByMode("Вито", "Дон");
        family.addStat("7", "Майкл", "100", "5", "в сети");
        sees("Состав", "Бан чата", "Майкл", "в сети");
        row(R.id.fam_content_members_view, 0).performClick();
        tapTab("Онлайн");
        // The row click sends 2,1 with the player id 7 given to addStat; the Онлайн tab sends
        // 20,0,0.
        replied("2,1,7", "20,0,0");

        family.showRanksMembers("Вито", "Дон", 0, 3, "Новичок", "Боец", "Капо", "", "", "", "", "", "", "", "", "");
        family.addMemberItem("8", "Санни", "50", "3", "в сети");
        sees("Новичок", "Капо", "Санни");
        // With three rank names given, rank button 3 must stay hidden; button 2 sends 17,1,2, and
        // the row sends 17,2 with its player id 8.
        assertFalse(named("members_ranks_rank_btn_3").isShown());
        named("members_ranks_rank_btn_2").performClick();
        row(R.id.fam_content_members_ranks_view, 0).performClick();
        replied("17,1,2", "17,2,8");

        family.showBlackMembers("Вито", "Дон");
        family.addStatHistory("9", "Тессио", "предательство", "01.01");
        sees("Тессио", "предательство");
        row(R.id.fam_content_members_black_view, 0).findViewById(R.id.fam_content_members_black_btn).performClick();
        tap(R.id.fam_content_members_black_btn);
        family.showPaydayMembers("Вито", "Дон");
        family.addPayday("1", "Клеменца", "5000");
        sees("Клеменца", "5000");
        row(R.id.fam_content_members_payday_view, 0).findViewById(R.id.fam_content_members_payday_btn).performClick();
        // The blacklist row sends 18,1 with player id 9, the activity-wide tap on the same id
        // sends 18,2,0, and the payday row sends 19,1,0.
        replied("18,1,9", "18,2,0", "19,1,0");

        // The chat-ban list unmutes by player id and pages by its own tab's code
        family.showMutedMembers("Вито", "Дон");
        // Adds twenty rows with player ids 10 to 29; the paging reply below carries 20.
        for (int i = 10; i < 30; i++) family.addReport("" + i, "Карло" + i, "60", "флуд");
        sees("Карло10", "флуд");
        // Unmutes row 0, so the reply carries that row's player id, 10.
        row(R.id.fam_content_members_black_view, 0).findViewById(R.id.fam_content_members_muted_btn).performClick();
        ((RecyclerView) game.findViewById(R.id.fam_content_members_black_view)).scrollBy(0, 10000);
        replied("21,1,10", "21,0,20");
    }

    @Test
    public void aMemberRowWhosePlayerIdIsNotANumberSendsNothing() {
        family.showMembersByMode("Вито", "Дон");
        // The player id "Фредо" is not a number, so the row click must send nothing.
        family.addStat("Фредо", "Фредо", "0", "0", "не в сети");
        sees("не в сети");
        row(R.id.fam_content_members_view, 0).performClick();
        replied();
    }

    @Test
    public void settingsAccessRanksCarsAndLogAnswerWithTheirCodes() {
        family.showAccessSettings("Вито", "Дон");
        family.addLogEntry("Склад", "Разрешено");
        sees("Управление доступом", "Склад", "Разрешено");
        // The first access row's button sends "4,1,0".
        row(R.id.fam_content_settings_grid, 0).findViewById(R.id.fam_content_settings_btn).performClick();

        family.showRanksSettings("Вито", "Дон", 1, 2, "Новичок", "Боец", "", "", "", "", "", "", "", "", "", "");
        family.addPlayerRank("11", "Нери", "40");
        sees("Новичок", "Боец", "Нери", "40");
        named("members_settings_ranks_btn_0").performClick();
        // Rank button 0 sends 13,1,0; the two action buttons send 13,2 and 13,3 with player id 11
        // from the added rank row.
        tap(R.id.fam_content_settings_ranks_btn1, R.id.fam_content_settings_ranks_btn2);
        replied("4,1,0", "13,1,0", "13,2,11", "13,3,11");

        family.showCarsSettings("Вито", "Дон");
        family.addVehicle(411, 1, "Капо", 0, 0, 0, 0, 0, 1, "", 0);
        family.updateVehicle(0, "Ford", "Капо", "Свободна", 1);
        sees("Транспорт");
        // The buffer holds 4 by 4 pixels at 4 bytes each, 64 bytes in all, for snapshot 0; the
        // test looks for the vehicle's name and state only after this.
        game.deliverSnapshot(0, new byte[4 * 4 * 4], 4, 4);
        sees("Ford", "Свободна");
        // Cars settings sends 14,2,0, and the state button sends 14,1,0.
        tap(R.id.fam_content_settings_cars_settings, R.id.fam_content_settings_cars_state_btn);
        replied("14,2,0", "14,1,0");

        family.showSettingsLog("Вито", "Дон");
        family.addRank("Нери", "повышен до Капо", "02.01");
        // The log page is only checked for its texts, and nothing is tapped there.
        sees("Лог", "Нери", "повышен до Капо", "02.01");
    }

    @Test
    public void theShopSellsARowByItsIndex() {
        family.showShop("Корлеоне", "Вито", "50");
        family.addShopItem(-1, 0, "Аптечка", "100 монет", 0, 0, 0, 0, 0, 0);
        sees("Магазин", "Аптечка", "100 монет");
        // addShopItem got -1 as its first value, but the reply carries 0, the row's index.
        row(R.id.fam_content_shop_grid, 0).findViewById(R.id.fam_content_shop_price).performClick();
        replied("10,1,0");
    }

    @Test
    public void anUpgradeIsBoughtByItsIndex() {
        family.showUpgrades("Вито", "Дон");
        family.addSkill(-1, 0, "Вместимость склада", "500 монет", 0, 0, 0, 0, 0, 0);
        sees("Улучшения", "Вместимость склада", "500 монет");
        // As with the shop, the reply carries the row index 0, not the first addSkill value.
        row(R.id.fam_content_upgrade_grid, 0).findViewById(R.id.fam_content_upgrade_buy1).performClick();
        replied("9,1,0");
    }

    @Test
    public void graffitiIsChosenAndBoughtInTheColoursItHas() {
        family.showGraffiti("Корлеоне", "Вито", "50");
        family.addGraffiti(5, "Череп");
        sees("Граффити", "Череп");
        // Selecting the graffiti row sends "12,1,0".
        row(R.id.fam_content_graffiti_grid, 0).findViewById(R.id.fam_content_graffiti_menu_select_btn).performClick();

        family.showGraffitiChange("Корлеоне", "Вито", "50", 5, "1000", 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1);
        sees("Изменить граффити", "1000");
        // The flags after "1000" start 1, 0, and colour button 1 must be hidden while button 0
        // stays clickable.
        assertFalse(named("fam_content_graffiti_change_color_btn_1").isShown());
        named("fam_content_graffiti_change_color_btn_0").performClick();
        tap(R.id.fam_content_graffiti_change_buy_btn);
        // Colour 0 sends 11,2,0, and the buy button sends 11,1,0.
        replied("12,1,0", "11,2,0", "11,1,0");
    }

    @Test
    public void diplomacyShowsItsMessagesAndSends() {
        family.showDiplomacy("Вито", "Дон");
        family.addNotification("Барзини", "дон", "Предлагаем мир");
        sees("Дипломатия", "Барзини", "Предлагаем мир");
        tap(R.id.fam_content_diplomacy_send);
        replied("16,1,0");
    }

    @Test
    public void questsContractsGraffitiAndWarsAnswerWithTheirCodes() {
        family.showContracts("Вито", "Дон", "12", "3", "Доставить груз", "Порт", 5, 10, 100, 2000, "Начать", 0);
        family.addEnterprise("Бар", 0xFF2E9E5B, 3);
        sees("Контракты", "Доставить груз", "Начать", "Бар");
        // With state 0 the contract button sends "5,2,0".
        tap(R.id.fam_quests_contracts_btn);
        replied("5,2,0");
        // A contract in state 1 can't be started again
        family.showContracts("Вито", "Дон", "12", "3", "Доставить груз", "Порт", 10, 10, 100, 2000, "Выполнено", 1);
        sees("Выполнено");
        tap(R.id.fam_quests_contracts_btn);
        replied();

        family.showGraffitiText("Вито", "Дон", "12", "3", "50", "1000", "200", 60);
        family.addMember(0xFFB33A3A, "Казино");
        sees("Предприятия", "Казино");
        tap(R.id.fam_quests_graffiti_text_map_btn);
        family.showGraffitiMap("Вито", "Дон", "12", "3", "50", "1000");
        sees("Предприятия");
        tap(R.id.fam_quests_graffiti_map_text_btn);
        family.showWars("Вито", "Дон", "12", "3", "50", "1000");
        sees("Война семей");
        tap(R.id.fam_quests_wars_diplomacy_btn, R.id.fam_quests_wars_wars_btn, R.id.fam_quests_wars_accept_btn, R.id.fam_quests_wars_send_btn);
        // Six taps give six replies in order: the two page switches send 24 and 22, then the wars
        // buttons send 16 and 23 with 1, 2 and 3.
        replied("24,0,0", "22,0,0", "16,0,0", "23,1,0", "23,2,0", "23,3,0");
    }

    @Test
    public void theWarehouseGivesTakesAndLogsAndTheTreasuryShowsItsRows() {
        family.showWarehouse("Вито", "Дон");
        family.addPrivilege(1, "Аптечки");
        family.addPrivilege(2, "Патроны");
        sees("Склад", "Аптечки", "Патроны");
        tap(R.id.fam_content_warehouse_givebtn, R.id.fam_content_warehouse_takebtn);
        // Give sends 6,1,0 and take sends 6,2,0.
        replied("6,1,0", "6,2,0");

        family.showWarehouseLog("Вито", "Дон");
        family.addBank("Майкл", "взял 2 аптечки", "03.01");
        // The warehouse log is only checked for its texts.
        sees("Лог действий", "взял 2 аптечки");

        family.showSafeMembers("Вито", "Дон", "7000$");
        family.addWarehouseItem("Фредо", "положил", "500$", "04.01");
        sees("7000$", "Фредо", "положил", "500$", "04.01");
        tapTab("Пополнить");
        tapTab("Снять");
        // The Пополнить tab sends "46,0,0" and Снять sends "45,0,0", in tap order.
        replied("46,0,0", "45,0,0");
    }
}
