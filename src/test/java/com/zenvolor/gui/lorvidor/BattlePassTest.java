/*
 * Drives the battle passes, the case and treasure reels, quests and the player roulette through
 * the game activity's getters, then compares the native replies recorded by the shadows. Each
 * shadow prefixes its entries with the screen's name, so replies from different managers that
 * share the one static list stay apart. Before each test the list is cleared and a fresh game is
 * started. The list helper runs queued tasks until a list has a child view, since lists appear and
 * fill after the calls. The reel tests note the first visible cell when the spin starts and expect
 * the spin to stop fifty cells later on the won item.
 */
package com.zenvolor.gui.lorvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.battlenewbie.NewBieManager;
import com.zenvolor.gui.newbattlepass.NewLorviDorManager;
import com.zenvolor.gui.quest.QuestManager;
import com.zenvolor.gui.roulette.RouletteJobManager;
import com.zenvolor.gui.roulette.RoulettePlayerManager;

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

/**
 * The battle passes and roulettes, each reached through the game activity's getter as the engine
 * reaches it; the engine's end of their native replies is recorded by the shadows below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BattlePassTest.Pass.class, BattlePassTest.Case.class, BattlePassTest.NewPass.class, BattlePassTest.Quests.class,
        BattlePassTest.Newbie.class, BattlePassTest.Treasure.class, BattlePassTest.Player.class})
public class BattlePassTest {
    // One list for all seven shadows; the prefix of each entry names the manager that sent it.
    static final List<String> replies = new ArrayList<>();

    @Implements(LorviDorManager.class)
    public static class Pass {
        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add("pass " + a + "," + b + "," + c);
        }
    }

    @Implements(CaseRouletteManager.class)
    public static class Case {
        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add("case " + a + "," + b + "," + c);
        }
    }

    @Implements(NewLorviDorManager.class)
    public static class NewPass {
        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add("new pass " + a + "," + b + "," + c);
        }

        @Implementation
        protected void HideResponse() {
            // A hide is recorded as its own entry, so its order among the other replies is checked
            // as well.
            replies.add("new pass hide");
        }
    }

    @Implements(QuestManager.class)
    public static class Quests {
        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add("quests " + a + "," + b + "," + c);
        }
    }

    @Implements(NewBieManager.class)
    public static class Newbie {
        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add("newbie " + a + "," + b + "," + c);
        }
    }

    @Implements(RouletteJobManager.class)
    public static class Treasure {
        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add("treasure " + a + "," + b + "," + c);
        }
    }

    @Implements(RoulettePlayerManager.class)
    public static class Player {
        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add("player " + a + "," + b + "," + c);
        }
    }

    private NvEventQueueActivity game;

    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        replies.clear();
        game = Device.startGame();
    }

    private RecyclerView list(int id) {
        // The list may not exist yet, or may still be empty, right after the manager's calls.
        // Pending tasks are run until it has at least one child.
        Device.runTasksUntil(() -> game.findViewById(id) != null && ((RecyclerView) game.findViewById(id)).getChildCount() > 0);
        return game.findViewById(id);
    }

    /**
     * Asserts that the reel's cell under its middle, where the stick stands, is the one its spin
     * aimed at, fifty cells past the first visible one at its start, and shows the won item.
     */
    private static void assertStopsOn(RecyclerView reel, int first, String won) {
        // The centre point of the reel is where the stopping cell is read from.
        View cell = reel.findChildViewUnder(reel.getWidth() / 2f, reel.getHeight() / 2f);
        // The winning cell must be exactly fifty adapter positions past the one visible when the
        // spin began; for example, first 3 means position 53.
        assertEquals(first + 50, reel.getChildAdapterPosition(cell));
        assertEquals(won, ((TextView) cell.findViewById(R.id.item_name)).getText().toString());
    }

    private static int firstVisible(RecyclerView reel) {
        // The cast holds only for reels laid out by a LinearLayoutManager.
        return ((LinearLayoutManager) reel.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void theBattlePassShowsItsPagesAndClaimsAnAward() {
        LorviDorManager pass = game.getLorviDorManager();
        pass.show("До конца этапа 3 дня", true, "Купить пропуск", "2023");
        pass.setLevelInfo("5", "Сегодня 2 из 5", false, "Выполнено 10");
        pass.setPriceInfo(true, "Премиум", "Все награды", "990", "руб.");
        pass.setPrizeSlot(0, true, -1, 3, 0, 0, 0, 0, 0, 0, "#FFCF42", "Машина");
        pass.addAward("Аптечка", "Маска", "", 3, 1, 3, "", 0, 0, 0, -1, -1, 4, 100, 40, "40 / 100");
        pass.updateAward(0, "Аптечка x2", "Маска", "", 3, 1, 3, "", 0, 0, 0, -1, -1, 4, 100, 40, "40 / 100");
        // The common-tasks tab is selected before its task is added, and the texts are read while
        // that tab is shown.
        pass.selectNavTab(2);
        pass.addCommonTask("Водитель", "Проехать 10 км", "3/10", 10, 3, -1, 5, 0, 0, 0, 0, 0, 0, 0, "50 опыта");
        list(R.id.common_tasks_rc);
        assertTrue(Device.texts(game).contains("Проехать 10 км"));
        pass.selectNavTab(1);
        pass.setDayTaskInfo(2, "12:00", "Рыбак", "Поймать 5 рыб", "Прогресс", 5, 2, "2/5", "40%");
        pass.setRewardSlot(0, true, -1, 4, 0, 0, 0, 0, 0, 0, "Удочка");
        List<String> texts = Device.texts(game);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2023", "Купить пропуск", "Все награды", "Машина", "Рыбак", "Удочка")));
        pass.selectNavTab(0);
        View award = list(R.id.awards_rc).getChildAt(0);
        // The awards list must be at least twice as wide as one award, so at least two awards fit
        // side by side.
        assertTrue(list(R.id.awards_rc).getWidth() >= 2 * award.getWidth());
        // updateAward at index 0 replaced the name given by addAward.
        assertEquals("Аптечка x2", ((TextView) award.findViewById(R.id.item_common_award_name)).getText().toString());
        award.findViewById(R.id.item_common_award_get_button).performClick();
        pass.hide();
        // Only the award claim sends a reply; the page switches and hide send nothing.
        assertEquals(Arrays.asList("pass 0,2,0"), replies);
    }

    @Test
    public void theCaseReelStopsOnTheWonItemAndThePrizePageNamesIt() {
        CaseRouletteManager cases = game.getCaseRouletteManager();
        cases.setRequiredItemCount(3);
        cases.setOpenCaseEnabled(true);
        // The selected prize 7 comes back as the last number of the open request, "case 6,1,7".
        cases.setSelectedPrize(7);
        cases.addItem(-1, 10, 0, 0, 0, 0, 0, 0, 0, "Аптечка");
        cases.addItem(-1, 11, 0, 0, 0, 0, 0, 0, 1, "Маска");
        cases.addItem(-1, 12, 0, 0, 0, 0, 0, 0, 3, "Канистра");
        cases.showCaseItem(-1, 1, 0, 0, 0, 0, 0, 0, 0, "Кейс водителя");
        RecyclerView reel = list(R.id.case_roulette_rc);
        game.findViewById(R.id.open_case_button).performClick();
        // The first visible cell is read right after the open tap, as the start point of the spin.
        int first = firstVisible(reel);
        // The result 12 is the second argument of the third item added, so the reel is expected to
        // stop on that item's name.
        cases.onRollResult(12, "");
        // The test waits until the prize page is fully opaque, which comes after the spin has
        // stopped.
        Device.runTasksUntil(() -> game.findViewById(R.id.prize_page).getAlpha() == 1);
        assertStopsOn(reel, first, "Канистра");
        assertEquals("Канистра", ((TextView) game.findViewById(R.id.prize_name)).getText().toString());
        game.findViewById(R.id.get_prize_button).performClick();
        cases.release();
        // The open tap sends "case 6,1,7" and the get prize tap "case 6,2,0"; release sends
        // nothing.
        assertEquals(Arrays.asList("case 6,1,7", "case 6,2,0"), replies);
    }

    private void roll(NewLorviDorManager pass, int id, String prize) {
        game.findViewById(R.id.bp_roulette_roll).performClick();
        pass.rollPrize(-1, id, 0, 0, prize);
        // The prize dialog may not exist yet, so the wait checks for the view before it compares
        // its text with the prize just rolled.
        Device.runTasksUntil(() -> game.findViewById(R.id.bp_dialog_prize_text) != null
                && ((TextView) game.findViewById(R.id.bp_dialog_prize_text)).getText().toString().equals(prize));
    }

    @Test
    public void theNewPassClaimsALevelAndShowsEachRoulettePrizeAfterItsSpin() {
        NewLorviDorManager pass = game.getNewLorviDorManager();
        pass.showLorviDor("5 дней", "2", 150, 500, "Машина");
        for (int level = 0; level < 3; level++)
            pass.addLorviDorItem("x1", "x2", "Аптечка", 3, 1, 1, "Маска", 1, 2, 1, -1, -1, level);
        View level = list(R.id.nbp_main_view).getChildAt(0);
        level.findViewById(R.id.nbp_item_btn).performClick();
        game.findViewById(R.id.nbp_main_btn_close).performClick();
        // The 7 passed here returns as the last number of each roll request.
        pass.rollRoulette(7, true, 0);
        pass.addRouletteItem(20, 1, 0, 0, 0, 0, 0, 0, 0);
        pass.addRouletteItem(21, 2, 0, 0, 0, 0, 0, 0, 1);
        pass.addRouletteItem(22, 3, 0, 0, 0, 0, 0, 0, 3);
        list(R.id.bp_roulette_recycler);
        roll(pass, 21, "Приз: Маска");
        roll(pass, 22, "Приз: Канистра");
        game.findViewById(R.id.bp_dialog_prize_button).performClick();
        pass.closeAll();
        // The level claim and the close button come first, followed by one "6,1,7" per roll and
        // "0,0,0" from the final prize button or closeAll. Each roll tap sends a request even when
        // a previous prize was shown.
        assertEquals(Arrays.asList("new pass 0,2,0", "new pass hide", "new pass 6,1,7", "new pass 6,1,7", "new pass 0,0,0"), replies);
    }

    @Test
    public void aLevelThatIsNotANumberUnlocksTheFirstLevelOnly() {
        NewLorviDorManager pass = game.getNewLorviDorManager();
        // The current level is given as a word instead of digits. The test expects only level 0 to
        // unlock, as the assertions below show.
        pass.showLorviDor("5 дней", "второй", 150, 500, "Машина");
        pass.addLorviDorItem("x1", "x2", "Аптечка", 3, 1, 1, "Маска", 1, 2, 1, -1, -1, 0);
        pass.addLorviDorItem("x1", "x2", "Аптечка", 3, 1, 1, "Маска", 1, 2, 1, -1, -1, 1);
        assertTrue(pass.lorviDorItemAdapter.items.get(0).unlocked);
        assertFalse(pass.lorviDorItemAdapter.items.get(1).unlocked);
    }

    @Test
    public void theQuestsReportTheFirstQuestAndATappedOne() {
        QuestManager quests = game.getQuestManager();
        quests.setInfoMode(false);
        quests.setInfo("Новичок", "Прогресс", 10, 3, "3/10", "Пройдите обучение");
        quests.addAward(41, -1, 1, 0, 0, 0, 0, 0, 0, "Первый квест", "Убить", 10, 3);
        quests.addAward(42, -1, 2, 0, 0, 0, 0, 0, 0, "Второй квест", "Поймать", 5, 0);
        quests.addQuest(-1, 3, 0, 0, 0, 0, 0, 0, "Аптечка");
        list(R.id.rodina_quests).getChildAt(1).performClick();
        quests.closeScreen();
        // The first quest's id 41 is reported without any tap; the tap on the second row then
        // reports 42. closeScreen sends nothing.
        assertEquals(Arrays.asList("quests 1,1,41", "quests 1,1,42"), replies);
    }

    @Test
    public void theNewbiePassAsksForItsTasksAndTheLimit() {
        NewBieManager newbie = game.getNewBieManager();
        newbie.show("Новичок");
        newbie.setSummary("1", "Сегодня 0 из 3", true, "Всего 0 из 10");
        newbie.selectTab(1);
        newbie.addCommonTask("Водитель", "Проехать 10 км", "3/10", 10, 3, -1, 5, 0, 0, 0, 0, 0, 0, 0, "50 опыта");
        newbie.addAward("Уровень 1", "Аптечка", 0, 0, 1, 3, 0, 0, 0, "Награда");
        RecyclerView tasks = list(R.id.common_tasks_rc);
        list(R.id.awards_rc);
        assertTrue(Device.texts(game).containsAll(Arrays.asList("Водитель", "Уровень 1")));
        game.findViewById(R.id.common_tasks_nav_menu_button).performClick();
        game.findViewById(R.id.limit_button).performClick();
        newbie.hide();
        // After hide the common-tasks adapter is expected to hold no items.
        assertEquals(0, tasks.getAdapter().getItemCount());
        // The tasks navigation button sends "newbie 3,0,0" and the limit button "newbie 0,5,0".
        assertEquals(Arrays.asList("newbie 3,0,0", "newbie 0,5,0"), replies);
    }

    @Test
    public void theTreasureReelStopsOnTheWonPrize() {
        RouletteJobManager treasure = game.getRouletteJobManager();
        treasure.setRequiredCount(3);
        treasure.setCanOpen(true);
        // The prize id 5 comes back as the last number of the open request, "treasure 16,1,5".
        treasure.setPrizeId(5);
        treasure.addPrize(1, 10, 0, 0, 0, 0, 0, 0, 0, "Аптечка");
        treasure.addPrize(2, 11, 0, 0, 0, 0, 0, 0, 1, "Маска");
        treasure.addPrize(3, 12, 0, 0, 0, 0, 0, 0, 3, "Канистра");
        RecyclerView reel = list(R.id.treasureSpinnerRecycle);
        game.findViewById(R.id.treasureOpenButt).performClick();
        int first = firstVisible(reel);
        treasure.onSpinResult(2, "Маска");
        // The spin is over once spinInProgress clears, and only then is the stopping cell checked.
        Device.runTasksUntil(() -> !treasure.spinInProgress);
        assertStopsOn(reel, first, "Маска");
        game.findViewById(R.id.treasureExitButt).performClick();
        treasure.hide();
        // The exit button sends "treasure 10,0,0"; hide sends nothing.
        assertEquals(Arrays.asList("treasure 16,1,5", "treasure 10,0,0"), replies);
    }

    @Test
    public void reelsClosedBeforeTheirItemsCameClose() {
        CaseRouletteManager cases = game.getCaseRouletteManager();
        cases.setOpenCaseEnabled(true);
        cases.release();
        RoulettePlayerManager roulette = game.getRoulettePlayerManager();
        roulette.setRollEnabled(true);
        roulette.dismiss5();
        // Both screens are closed while still empty of items, and the test passes only if both
        // detach.
        Device.runUntil(() -> !cases.isAttached() && !roulette.isAttached());
    }

    @Test
    public void thePlayerRouletteSwitchesTabsAndRolls() {
        RoulettePlayerManager roulette = game.getRoulettePlayerManager();
        roulette.setItemCount(2);
        roulette.setRollEnabled(true);
        roulette.setSelectedIndex(2);
        roulette.updateHeader(0, "Бронза", "Серебро", "Золото");
        roulette.addItem(10, 1, 0, 0, 0, 0, 0, 0, 1);
        roulette.addItem(11, 2, 0, 0, 0, 0, 0, 0, 2);
        list(R.id.bp_roulette_recycler);
        game.findViewById(R.id.rou_bronze).performClick();
        game.findViewById(R.id.rou_gold).performClick();
        game.findViewById(R.id.bp_roulette_roll).performClick();
        roulette.dismiss5();
        // Three taps produce two replies: one tab tap sends "player 1,2,0" and the roll sends
        // "player 6,1,2". dismiss5 sends nothing.
        assertEquals(Arrays.asList("player 1,2,0", "player 6,1,2"), replies);
    }
}
