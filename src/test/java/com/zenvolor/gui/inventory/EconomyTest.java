/*
 * Exercises the economy screens (inventory, market, craft bench, shops, donate, business and trade
 * chat) by calling each manager's methods as the engine would, tapping their views, and comparing
 * the native replies in order. Each shadow replaces one manager's reply method and appends its
 * arguments, joined with commas, to the static replies list. Trade messages are decoded from
 * windows-1251, and two activity methods are recorded with "trading" and "snapshot" prefixes.
 * Before each test the list is cleared and a fresh game is started. The helpers wait for texts or
 * rows to be bound, because lists fill after layout. Snapshot requests are mixed in with screen
 * replies, so tests that trigger previews filter them out before comparing.
 */
package com.zenvolor.gui.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gtagrp.GTASA;
import com.zenvolor.gui.business.BusinessManager;
import com.zenvolor.gui.craft.CraftManager;
import com.zenvolor.gui.donate.DonateManager;
import com.zenvolor.gui.market.MarketManager;
import com.zenvolor.gui.shopmanager.ShopManager;
import com.zenvolor.gui.shopmanager.SkinShopManager;
import com.zenvolor.gui.trade.TradeChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.overlay.FadingOverlay;
import ru.bravovex.crimemobile.R;
import stubs.Device;

/** The economy's screens, opened by the engine's calls through the game activity's getters. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EconomyTest.Inventory.class, EconomyTest.Market.class, EconomyTest.Craft.class, EconomyTest.Shop.class,
        EconomyTest.SkinShop.class, EconomyTest.Donate.class, EconomyTest.Business.class, EconomyTest.TradeChat.class,
        EconomyTest.Engine.class, EconomyTest.Game.class})
public class EconomyTest {
    /** What the engine receives from the screens, in order. */
    static final List<String> replies = new ArrayList<>();

    @Implements(InventoryManager.class)
    public static class Inventory {
        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add(a + "," + b + "," + c);
        }
    }

    @Implements(MarketManager.class)
    public static class Market {
        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add(a + "," + b + "," + c);
        }
    }

    @Implements(CraftManager.class)
    public static class Craft {
        @Implementation
        protected void SendResponse(int a, int b) {
            replies.add(a + "," + b);
        }
    }

    @Implements(ShopManager.class)
    public static class Shop {
        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add(a + "," + b + "," + c);
        }
    }

    @Implements(SkinShopManager.class)
    public static class SkinShop {
        @Implementation
        protected void onReturnShop(int a, int b) {
            replies.add(a + "," + b);
        }
    }

    @Implements(DonateManager.class)
    public static class Donate {
        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add(a + "," + b + "," + c);
        }
    }

    @Implements(BusinessManager.class)
    public static class Business {
        @Implementation
        protected void SendResponse(int a, int b, int c) {
            replies.add(a + "," + b + "," + c);
        }
    }

    @Implements(TradeChatManager.class)
    public static class TradeChat {
        @Implementation
        protected void returnTradeMessage(byte[] bytes) throws Exception {
            // The bytes are decoded with the same charset the typed Cyrillic text is compared in;
            // with any other charset the message would not equal the typed string.
            replies.add(new String(bytes, "windows-1251"));
        }
    }

    @Implements(NvEventQueueActivity.class)
    public static class Engine extends ShadowActivity {
        @Implementation
        protected void showTrading(boolean show) {
            replies.add("trading " + show);
        }

        @Implementation
        protected void requestSnapShot(int type, int requestId, int model, int color1, int color2, float rotX, float rotY, float rotZ, float zoom, int width, int height, boolean rotate) {
            // Only the type, model, colours, rotations and zoom are recorded, not the request id,
            // size or rotate flag. Two requests for the same preview therefore produce identical
            // entries, which the preview test relies on.
            replies.add("snapshot " + Arrays.asList(type, model, color1, color2, rotX, rotY, rotZ, zoom));
        }
    }

    /**
     * The game activity's own entry: a sandbox that made it before under another test class's shadows would keep
     * them for it.
     */
    @Implements(GTASA.class)
    public static class Game extends Engine {
    }

    private NvEventQueueActivity game;

    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        replies.clear();
        game = Device.startGame();
    }

    private void showsAll(String... texts) {
        // The wait succeeds once every given text appears somewhere on the game's screen, in any
        // order and beside any other text.
        Device.runUntil(() -> Device.texts(game).containsAll(Arrays.asList(texts)));
    }

    private static View row(FadingOverlay screen, int list, int position) {
        RecyclerView rows = screen.container.findViewById(list);
        // findViewByPosition returns null until that adapter position has been laid out, so the
        // helper waits for it and returns the bound row view.
        Device.runUntil(() -> rows.getLayoutManager().findViewByPosition(position) != null);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static void tap(FadingOverlay screen, int id) {
        // The id is looked up inside the overlay's own container, so an id that another screen
        // also uses cannot resolve to the wrong view.
        screen.container.findViewById(id).performClick();
    }

    @Test
    public void theInventoryShowsItsItemsAndAnswersItsTaps() {
        InventoryManager inventory = game.getInventoryManager();
        // The screen is resumed before any tab or item call, so the calls below fill an attached
        // view.
        inventory.resume();
        inventory.showTab(1, "Инвентарь", "", false);
        inventory.updateMainItem(0, -1, 5, 1, 0, 0, 0, 0, 0, "Аптечка", "");
        inventory.addButton("Использовать", 7, false);
        showsAll("Инвентарь", "Аптечка", "Использовать");
        row(inventory, R.id.rvMainInventory, 0).performClick();
        row(inventory, R.id.rvButtonInventory, 0).performClick();
        tap(inventory, R.id.btnAccessories);
        inventory.showTab(7, "Склад", "1000", true);
        tap(inventory, R.id.etStoreMoney);
        tap(inventory, R.id.btnBack);
        // The five taps give the five replies in order: the item row "1,0,0", the button "1,4,7"
        // (carrying the 7 given to addButton), the accessories tab, the store money field and
        // back. The showTab calls themselves send nothing.
        assertEquals(Arrays.asList("1,0,0", "1,4,7", "0,4,0", "0,8,0", "0,0,0"), replies);
    }

    @Test
    public void aReopenedInventoryStaysWithItsTwentyUpgradeRowsOnly() {
        InventoryManager inventory = game.getInventoryManager();
        inventory.resume();
        inventory.destroyView2();
        inventory.resume();
        RecyclerView upgrades = inventory.container.findViewById(R.id.rvUpgradesInventory);
        // After a destroy and a second resume the upgrade list still holds 20 rows, so reopening
        // the screen must not append a second set.
        assertEquals(20, upgrades.getAdapter().getItemCount());
        // The closing fade of the screen it replaced ends meanwhile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(inventory.isAttached() && inventory.container.isShown());
    }

    @Test
    public void theMarketStallSellsAndBuysTheChosenSlots() {
        MarketManager market = game.getMarketManager();
        market.setTitle("Лавка");
        market.updateInventoryItem(0, -1, 5, 0, 0, 0, 0, 0, 0, "Аптечка", "#FFFFFF");
        market.updateShopItem(0, -1, 6, 0, 0, 0, 0, 0, 0, "Бинт", "");
        showsAll("Лавка", "Аптечка", "Бинт");
        // Both rows are fetched before any tap, so their title views stay at hand for the text
        // size comparison at the end.
        View sold = row(market, R.id.rvInventory, 0), bought = row(market, R.id.rvShopInventory, 0);
        sold.findViewById(R.id.ivItemImage).performClick();
        tap(market, R.id.btnSell);
        bought.findViewById(R.id.ivItemImage).performClick();
        tap(market, R.id.btnBuy);
        tap(market, R.id.btnBack);
        // Selecting the own slot sends "2,1,0" and selling sends "0,2,0". Selecting the shop slot
        // sends "1,1,0", buying sends "0,1,0" and back sends "0,0,0".
        assertEquals(Arrays.asList("2,1,0", "0,2,0", "1,1,0", "0,1,0", "0,0,0"), replies);
        // A shop slot's name is as readable as an own slot's
        assertEquals(((TextView) sold.findViewById(R.id.tvTitleText)).getTextSize(),
                ((TextView) bought.findViewById(R.id.tvTitleText)).getTextSize(), 0);
    }

    @Test
    public void theCraftBenchCraftsTheChosenRecipe() {
        CraftManager craft = game.getCraftManager();
        craft.show("Верстак");
        craft.addMenuItem("Оружие");
        craft.addCraftItem(12, 0, 7, "-1", "Пистолет", -1, 3, 1, 0, 0, 0);
        craft.addResourceItem(-1, 4, "Металл", "#FF0000", 0, 0, 1, 0, 0, 0);
        craft.setBlockedSlot(1, true, "Слот", "5 ур.");
        showsAll("Верстак", "Оружие", "Пистолет", "Металл", "5 ур.");
        row(craft, R.id.rvMenu, 0).performClick();
        row(craft, R.id.rvCraft, 0).performClick();
        row(craft, R.id.rvNeedResources, 0).performClick();
        tap(craft, R.id.ivPlus);
        craft.showResult(3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "");
        tap(craft, R.id.btnEnableCreateItem);
        craft.showResult(1, 300, 150, 0, 0, 0, 0, 0, 0, 0, 0, "");
        ProgressBar progress = craft.container.findViewById(R.id.progressBar);
        // Status 1 with 300 and 150 is expected to put the progress bar at 150, the third
        // argument.
        assertEquals(150, progress.getProgress());
        tap(craft, R.id.btnCancelCraft);
        craft.showResult(2, 0, 0, 346, 0, 0, 0, 1, 0, 0, 0, "Пистолет");
        tap(craft, R.id.btnAcceptCraft);
        tap(craft, R.id.btnBack);
        // Preview rows send snapshot requests along the way, so these are removed and only the
        // bench's own replies are compared.
        replies.removeIf(reply -> reply.startsWith("snapshot"));
        // There are eight taps and eight replies: the menu "1,0", the recipe "2,12" with its id
        // 12, the resource "10,4" with its 4, the plus "3,2", create "4,1", cancel "5,1", accept
        // "6,1" and back "0,0". The showResult calls send nothing.
        assertEquals(Arrays.asList("1,0", "2,12", "10,4", "3,2", "4,1", "5,1", "6,1", "0,0"), replies);
    }

    @Test
    public void aRecipesPreviewIsRenderedAsItsRow() {
        CraftManager craft = game.getCraftManager();
        craft.show("Верстак");
        craft.addCraftItem(12, 1, 7, "-1", "Пистолет", 346, 3, 1.5f, 0.1f, 0.2f, 0.3f);
        View recipe = row(craft, R.id.rvCraft, 0);
        // Binding the row sends one snapshot request for the recipe's model 346, and the test
        // waits for it before tapping.
        Device.runUntil(() -> replies.size() == 1);
        recipe.performClick();
        // The tap repeats the same snapshot request and then sends the recipe's "2,12". Because of
        // this, the expected list is built from the first entry rather than a literal.
        assertEquals(Arrays.asList(replies.get(0), replies.get(0), "2,12"), replies);
    }

    @Test
    public void theShopAnswersTheTappedSlot() {
        ShopManager shop = game.getShopManager();
        shop.showWithTitle("Магазин");
        shop.addItem(-1, 5, 100, 0, 0, 0, 0, 0, "Аптечка", "100 руб.");
        showsAll("Магазин", "100 руб.");
        row(shop, R.id.rvShopInventory, 0).findViewById(R.id.ivItemImage).performClick();
        tap(shop, R.id.btnBack);
        assertEquals(Arrays.asList("1,1,0", "0,0,0"), replies);
    }

    @Test
    public void aShopCellThatShowedAnEmptySlotShowsTheNextItemsTitle() {
        ShopManager shop = game.getShopManager();
        shop.showWithTitle("Магазин");
        // The first item is an empty slot with blank title and price, so its cell hides the title.
        shop.addItem(-1, -1, 0, 0, 0, 0, 0, 0, "", "");
        shop.addItem(-1, 5, 100, 0, 0, 0, 0, 0, "Аптечка", "100 руб.");
        View cell = row(shop, R.id.rvShopInventory, 0);
        RecyclerView cells = shop.container.findViewById(R.id.rvShopInventory);
        // The cell is recycled for the second item
        cells.getAdapter().onBindViewHolder(cells.getChildViewHolder(cell), 1);
        // The title view that the empty slot hid must be visible again for a real item.
        assertTrue(cell.findViewById(R.id.tvTitleText).isShown());
    }

    @Test
    public void theSkinShopAnswersTheTappedCellAndItsButtons() {
        SkinShopManager skins = game.getSkinShopManager();
        skins.showWithTitle("Одежда");
        skins.addItem(0, 7, 0, 0, 0, 0, 0, 0, "Куртка", "500 руб.");
        showsAll("Одежда", "Куртка", "500 руб.");
        row(skins, R.id.shop_recycler, 0).performClick();
        tap(skins, R.id.shop_buy_button);
        tap(skins, R.id.shop_back_button);
        tap(skins, R.id.shop_close_button);
        replies.removeIf(reply -> reply.startsWith("snapshot"));
        // The cell tap sends "0,7", carrying the item's 7. Buy, back and close each send their own
        // pair, and the snapshot requests from the preview are removed first.
        assertEquals(Arrays.asList("0,7", "254,254", "253,253", "255,255"), replies);
    }

    @Test
    public void theDonateShopBuysTheChosenOffer() {
        DonateManager donate = game.getDonateManager();
        // The screen is opened with restore before any category or item is added.
        donate.restore();
        donate.addCategory(3, "Машины");
        donate.addItem(41, -1, 5, 0, 0, 0, 0, 0, 0, "VIP", "", false, "100");
        donate.setBalances("Машины", "10", "20");
        showsAll("Машины", "VIP", "100", "20");
        row(donate, R.id.categoryRcView, 0).performClick();
        View offer = row(donate, R.id.rcView, 0);
        offer.findViewById(R.id.donate_item_background).performClick();
        assertTrue(offer.findViewById(R.id.donate_buy_button).isShown());
        offer.findViewById(R.id.donate_buy_button).performClick();
        tap(donate, R.id.donate_pay);
        tap(donate, R.id.closeDonate);
        // The category tap sends its id 3 and the buy button sends the offer's 41. Paying sends
        // "0,1,0" and closing sends "0,0,0". The tap on the item background sends nothing and only
        // reveals the buy button.
        assertEquals(Arrays.asList("1,1,3", "2,1,41", "0,1,0", "0,0,0"), replies);
    }

    @Test
    public void theBusinessScreenManagesTheChosenBusiness() {
        BusinessManager business = game.getBusinessManager();
        business.setBizText("Мои бизнесы");
        business.setPage(1);
        business.addBusiness(8, 2, true, "Оружейный", "№8", "100", "доход", "5", "товар", "1", "ранг");
        // The last expected text is passed by none of the calls, so it is the screen's own label
        // for the open flag given as true.
        showsAll("Мои бизнесы", "Оружейный", "открыт");
        row(business, R.id.business_rc, 0).performClick();
        business.setPage(0);
        business.setBusinessInfo("руб.", "1000", "Оружейный", "№8", 2, false);
        business.addMenuItem(4, "Склад");
        business.addParentStat(9, "Доходы", true);
        business.updateParentStat(9, 1, "За день", "100");
        showsAll("Склад", "За день", "1000", "открыт");
        row(business, R.id.menu_rc, 0).performClick();
        row(business, R.id.parent_stat_rc, 0).findViewById(R.id.edit_button).performClick();
        tap(business, R.id.withdraw_button);
        tap(business, R.id.top_up_button);
        tap(business, R.id.open_biz_switch);
        tap(business, R.id.back_button);
        tap(business, R.id.exit_button);
        // In order: the business row sends its id 8 and the menu row its 4, then edit, withdraw,
        // top up, the open switch, back "0,0,1" and exit "0,0,0".
        assertEquals(Arrays.asList("1,1,8", "2,1,4", "3,1,0", "0,1,0", "0,2,0", "0,3,0", "0,0,1", "0,0,0"), replies);
    }

    private static void typeInTradeChat(TradeChatManager chat, String text) {
        EditText input = chat.container.findViewById(R.id.edit_message_in_chat);
        input.setText(text);
        // Firing IME_ACTION_DONE runs the field's editor action listener the way the keyboard's
        // done key would.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void theTradeChatShowsMessagesSendsTheTypedOneAndClosesBackToTheTrade() {
        TradeChatManager chat = game.getTradeChatManager();
        chat.showChat();
        chat.addMessage(3, 0xFF0000FF, "Иван", "Привет");
        // A message shows as the sender's name and text joined by ": ".
        showsAll("Иван: Привет");
        typeInTradeChat(chat, "Меняю");
        tap(chat, R.id.chat_button_send_message);
        tap(chat, R.id.inv_chat_close_chat);
        // The trading reply can come after the close tap returns, so the test waits for both
        // entries. The typed text appears once, so the done action and the send tap together send
        // it only once.
        Device.runUntil(() -> replies.size() == 2);
        assertEquals(Arrays.asList("Меняю", "trading true"), replies);
    }

    @Test
    public void aOneLetterTradeMessageSendsNothing() {
        TradeChatManager chat = game.getTradeChatManager();
        chat.showChat();
        typeInTradeChat(chat, "а");
        tap(chat, R.id.chat_button_send_message);
        // With only one letter typed, the send tap must leave the list empty.
        assertTrue(replies.isEmpty());
    }
}
