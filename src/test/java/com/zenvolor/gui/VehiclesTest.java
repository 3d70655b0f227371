/*
 * Robolectric tests for the vehicle screens, each opened through the game activity's getter and
 * driven with the same calls the engine makes. Each screen's native reply method is shadowed to
 * append its comma-joined arguments to replies, with plate text decoded as windows-1251. Screens
 * waiting on model snapshots get 1x1 pictures from renderUntil, and delayed or animated updates
 * are awaited with the device loop before each assertion.
 */
package com.zenvolor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.boats.BoatsManager;
import com.zenvolor.gui.parking.ParkingManager;
import com.zenvolor.gui.plates.PlatesManager;
import com.zenvolor.gui.rentmenu.RentMenuManager;
import com.zenvolor.gui.tune.TuneManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import ru.bravovex.crimemobile.R;
import stubs.Device;

/** The vehicle screens (rent menu, parking, plates, boats, car tuning), opened by the engine's calls from the started game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {VehiclesTest.RentSide.class, VehiclesTest.ParkingSide.class,
        VehiclesTest.PlatesSide.class, VehiclesTest.BoatsSide.class, VehiclesTest.TuneSide.class})
public class VehiclesTest {
    /** What the screens send the engine, in order. */
    static final List<String> replies = new ArrayList<>();

    @Implements(RentMenuManager.class)
    public static class RentSide {
        @Implementation
        protected void SendResponse(int state) {
            // Concatenation turns the int into the string form used in the expected lists.
            replies.add("" + state);
        }
    }

    @Implements(ParkingManager.class)
    public static class ParkingSide {
        @Implementation
        protected void SendResponse(int type, int button) {
            replies.add(type + "," + button);
        }
    }

    @Implements(PlatesManager.class)
    public static class PlatesSide {
        @Implementation
        protected void SendResponse(int msg, int param, int param2) {
            replies.add(msg + "," + param + "," + param2);
        }

        @Implementation
        protected void SendResponseArr(int msg, int param, int param2, byte[] text) {
            // Plate text arrives as windows-1251 bytes and is decoded, so the expected list holds
            // it as readable text.
            replies.add(msg + "," + param + "," + param2 + "," + new String(text, Charset.forName("windows-1251")));
        }
    }

    @Implements(BoatsManager.class)
    public static class BoatsSide {
        @Implementation
        protected void SendResponse(int type, int value, int value2) {
            replies.add(type + "," + value + "," + value2);
        }
    }

    @Implements(TuneManager.class)
    public static class TuneSide {
        @Implementation
        protected void SendResponse(int category, int action, int value) {
            replies.add(category + "," + action + "," + value);
        }
    }

    private NvEventQueueActivity game;

    @Before
    public void startTheGameFromTheLauncher() throws Exception {
        replies.clear();
        // A fresh game for every test, so each screen starts unopened.
        game = Device.startGame();
    }

    /** The engine renders each snapshot the game asked for (a 1x1 picture) until the screen shows it. */
    private void renderUntil(BooleanSupplier shown) {
        Device.runUntil(() -> {
            // Answers ids 0 to 9 on every pass, so any of the first ten requests is served
            // whatever its order; 4 bytes are one pixel.
            for (int id = 0; id < 10; id++) game.deliverSnapshot(id, new byte[4], 1, 1);
            return shown.getAsBoolean();
        });
    }

    private void tap(View root, int id) {
        // performClick works on any found view, including one outside the visible part of the
        // screen.
        root.findViewById(id).performClick();
    }

    @Test
    public void theRentMenuShowsTheRenderedVehicleAndAnswersEachButton() {
        RentMenuManager rent = game.getRentMenuManager();
        rent.show();
        // Model 411, speed 120 and price 500, which the speed and price labels echo.
        rent.updateVehicle(411, 120, 500);
        TextView price = game.findViewById(R.id.rm_price);
        // Snapshots are supplied on every pass until the price label has text.
        renderUntil(() -> price.getText().length() > 0);
        assertEquals("Стоимость аренды: 500Р", price.getText().toString());
        assertEquals("Скорость: 120 км/ч", ((TextView) game.findViewById(R.id.rm_speed)).getText().toString());
        assertNotNull(((ImageView) game.findViewById(R.id.rm_vehicle)).getDrawable());
        for (int button : new int[]{R.id.rm_button_select, R.id.rm_button_back, R.id.rm_button_next, R.id.rm_button_close})
            tap(game.getWindow().getDecorView(), button);
        // Select sends the current model 411, and back, next and close send 2, 3 and 0.
        assertEquals(Arrays.asList("411", "2", "3", "0"), replies);
    }

    @Test
    public void theParkingListsTheGaragesCarsAndAnswersTakeFillCloseAndTheDialog() {
        ParkingManager parking = game.getParkingManager();
        parking.showScreen();
        // The car's id is 7, which take and fill send as the second value.
        parking.addItem(7, 1, 560, "Sultan", 1, 1, 20f, 180f, 45f, 0.78f, 755, 40, 0, "2 ч");
        renderUntil(() -> Device.texts(game).contains("Sultan"));
        assertTrue(Device.texts(game).containsAll(Arrays.asList("75%", "40%", "2 ч")));
        // The first laid-out row of the list is the only car.
        View car = ((RecyclerView) game.findViewById(R.id.recycler)).getChildAt(0);
        tap(car, R.id.btn_take);
        tap(car, R.id.btn_fill);
        tap(game.getWindow().getDecorView(), R.id.btn_close);
        // The dialog is reopened before each answer, and no and yes send 0,1 and 0,2 after close's
        // 0,0.
        for (int answer : new int[]{R.id.dialog_btn_no, R.id.dialog_btn_yes}) {
            parking.showDialog("Гараж", "Забрать машину?", "Нет", "Да");
            tap(game.getWindow().getDecorView(), answer);
        }
        assertEquals(Arrays.asList("1,7", "2,7", "0,0", "0,1", "0,2"), replies);
    }

    private View plateSlot(PlatesManager plates, int slot, String region, String number) {
        plates.setupSlot(slot, true);
        // Slot 0 uses step 2 and slot 1 step 3, and the screen ids below are indexed by slot.
        plates.showStep(slot + 2);
        View screen = game.findViewById(new int[]{R.id.plate_screen_0, R.id.plate_screen_1, R.id.plate_screen_2, R.id.plate_screen_3}[slot]);
        ((EditText) screen.findViewById(R.id.enter_region)).setText(region);
        ((EditText) screen.findViewById(R.id.plate_number)).setText(number);
        // Completing the slot's form is what sends the plate, if the region is valid.
        tap(screen, R.id.complete_button);
        return screen;
    }

    @Test
    public void aPlateTypedInAChosenRegionGoesToTheEngineAndIsRevealed() {
        PlatesManager plates = game.getPlatesManager();
        plates.resetSelection();
        plates.showStep(1);
        tap(game.getWindow().getDecorView(), R.id.choose_kz_numbers);
        // Choosing the number kind and confirming sends 1,1,2 before any plate is typed.
        tap(game.getWindow().getDecorView(), R.id.choose_complete_button);
        View screen = plateSlot(plates, 0, "77", "A123BC");
        assertEquals(Arrays.asList("1,1,2", "4,1,77,A123BC"), replies);
        // The engine's new number appears in the field over time, and the loop waits until it is
        // complete.
        plates.animatePlateInput(0, "K777OO");
        EditText number = screen.findViewById(R.id.plate_number);
        Device.runUntil(() -> number.getText().toString().equals("K777OO"));
    }

    @Test
    public void aRegionOfTheWrongKindShowsTheAdviceAndSendsNothing() {
        PlatesManager plates = game.getPlatesManager();
        plates.resetSelection();
        // Slot 0 needs digits in the region and slot 1 capital Latin letters, as the advice texts
        // say. Each wrong kind shows its advice and leaves replies empty.
        View digits = plateSlot(plates, 0, "AB", "A123BC");
        View letters = plateSlot(plates, 1, "12", "A123BC");
        assertEquals("В регионе не может быть менее 1 или более 3 цифр",
                ((TextView) digits.findViewById(R.id.advice_description)).getText().toString());
        assertEquals("В регионе не может быть менее 1 или более 2 заглавных латинских букв",
                ((TextView) letters.findViewById(R.id.advice_description)).getText().toString());
        assertTrue(replies.isEmpty());
    }

    /** Shows a boats page as the engine does and waits until the page before it has left. */
    private ViewGroup page(BoatsManager boats, int index, int direction) {
        boats.showPage(index, direction);
        // container holds the pages. The wait ends when only one page is left, so taps reach the
        // new page rather than the one leaving.
        ViewGroup pages = boats.container;
        Device.runUntil(() -> pages.getChildCount() == 1);
        return pages;
    }

    @Test
    public void theBoatsScreenShowsOnePageAtATimeAndReportsEachPagesTaps() {
        BoatsManager boats = game.getBoatsManager();
        boats.open(1);
        // All data is set before the first page, so every page can build from it.
        boats.setBoats(new int[]{5}, new String[]{"Катер"}, new int[]{60}, new boolean[]{true}, new int[]{-1}, new int[]{0});
        boats.setUpgradeData(new int[]{2, 1, 0, 1, 0, 3}, new int[]{1500, 2000, 2500, -1, 900, 300}, new int[]{9, 80, 40, 1}, -1, 0, 0, 0);
        boats.setCurrentBoat(2, 3000, -1, 0);
        boats.setRentItems(1, new int[]{50, 70}, new int[]{100, 200}, new int[]{-1, -1}, new int[]{0, 1});
        ViewGroup pages = page(boats, 0, -1);
        assertTrue(Device.texts(game).contains("Меню водного транспорта"));
        // Menu item 1 sends 1,1,0.
        tap(pages, R.id.menu_item_1);
        pages = page(boats, 1, 2);
        Device.runUntil(() -> Device.texts(game).contains("Катер"));
        // Action and settings on boat 5 send 3,5,0 and 3,5,1, and back sends 0,0,0.
        tap(pages, R.id.btn_action);
        tap(pages, R.id.btn_settings);
        tap(pages, R.id.btn_back);
        pages = page(boats, 2, 2);
        // A cost of 1500 shows with a space as the thousands separator and the ruble sign.
        assertEquals("1 500 ₽", ((TextView) pages.findViewById(R.id.upgrade_0).findViewById(R.id.text_cost)).getText().toString());
        tap(pages.findViewById(R.id.upgrade_0), R.id.btn_buy);
        // Upgrade 3's cost is -1 in the data, and its buy tap adds no reply; only upgrade 0's tap
        // appears, as 4,0,0.
        tap(pages.findViewById(R.id.upgrade_3), R.id.btn_buy);
        pages = page(boats, 3, 2);
        tap(pages, R.id.btn_color_2);
        TextView colour = pages.findViewById(R.id.text_new_color);
        // The colour's name reaches its label later, and buy then sends 5,2,0.
        Device.runUntil(() -> colour.getText().toString().equals("Синий"));
        tap(pages, R.id.btn_buy);
        pages = page(boats, 4, 1);
        tap(pages, R.id.btn_next);
        tap(pages, R.id.btn_color_0);
        // Next, colour 0 and rent together add the single reply 6,1,1.
        tap(pages, R.id.btn_rent);
        assertEquals(Arrays.asList("1,1,0", "3,5,0", "3,5,1", "0,0,0", "4,0,0", "5,2,0", "6,1,1"), replies);
    }

    private TuneManager openTuning() {
        TuneManager tune = game.getTuneManager();
        // Opens the colour and tint panels, which the colour grid test needs.
        tune.updateCartSummary("Тюнинг", "10 000", "1", "500");
        tune.setColorPanelVisible(true, "Цвет", true, true);
        tune.setTintPanelVisible(true, "Тонировка");
        return tune;
    }

    private int colors(int grid) {
        // Counts the adapter's items, not the laid-out children, so the count holds even for a
        // grid not yet drawn.
        return ((RecyclerView) game.findViewById(grid)).getAdapter().getItemCount();
    }

    @Test
    public void theTuningScreenOffersPartsAndColoursAndAnswersItsButtons() {
        TuneManager tune = openTuning();
        tune.addMenuItem(0, "Двигатель", 4);
        tune.addCharacteristic("Скорость", 200, 120, "120 км/ч", "+10");
        tune.setCharacteristicsVisible(true, "Характеристики");
        tune.addComponent("Скидка", "#FFFFFF", "#AA0000", "", "", "", -1, 0, 0, 0, 0f, 0f, 0f, 0f, "Турбина", "5 000 ₽", "В корзину");
        tune.addColorOption(0, "#FF0000");
        // Only the menu item, the characteristic and the part's name and price are checked as
        // on-screen text.
        Device.runUntil(() -> Device.texts(game).containsAll(Arrays.asList("Двигатель", "120 км/ч", "+10", "Турбина", "5 000 ₽")));
        RecyclerView menu = game.findViewById(R.id.rvMenu), parts = game.findViewById(R.id.rvCategoryComponents);
        // The strips have the screen's width, room for more than one item
        assertTrue(menu.getWidth() >= 2 * menu.getChildAt(0).getWidth() && parts.getWidth() >= 2 * parts.getChildAt(0).getWidth());
        // Eight clicks follow, each adding exactly one reply in click order, from the menu's 1,1,0
        // to close's 0,0,0.
        menu.getChildAt(0).performClick();
        View part = parts.getChildAt(0);
        tap(part, R.id.ivItemIcon);
        tap(part, R.id.btnCartTypes);
        ((RecyclerView) game.findViewById(R.id.rvFirstColors)).getChildAt(0).performClick();
        tap(game.getWindow().getDecorView(), R.id.btnSecondColor);
        tap(game.getWindow().getDecorView(), R.id.linearCart);
        tune.addCartItem("Турбина", "5 000 ₽");
        tune.setUserCartVisible(true, "5 000 ₽");
        tap(game.getWindow().getDecorView(), R.id.btnBuyItems);
        tap(game.getWindow().getDecorView(), R.id.tvClose);
        assertEquals(Arrays.asList("1,1,0", "3,2,0", "3,3,0", "3,1,0", "7,1,1", "0,1,0", "8,1,2", "0,0,0"), replies);
        // The vinyl and neon lists fill later, two entries each, and the first vinyl's image URL
        // ends in the tuning path.
        Device.runUntil(() -> tune.vinylOptions.size() == 2 && tune.neonOptions.size() == 2);
        assertTrue(tune.vinylOptions.get(0).iUrl.endsWith("/tuning/vinyl_1.png"));
    }

    @Test
    public void aColourAddedToOneGridShowsThereAloneAndHidingAPanelEmptiesOnlyItsOwn() {
        TuneManager tune = openTuning();
        tune.addColorOption(0, "#FF0000");
        tune.addColorOption(2, "#00FF00");
        tune.addColorOption(2, "#0000FF");
        // Grid 0 is the first colours and grid 2 the tint colours, so the counts are 1, 0 and 2
        // while grid 1 stays empty.
        assertEquals(Arrays.asList(1, 0, 2), Arrays.asList(colors(R.id.rvFirstColors), colors(R.id.rvSecondColors), colors(R.id.rvColors)));
        tune.setTintPanelVisible(false, "");
        // Hiding the tint panel empties only its grid: 1, 0, 2 becomes 1, 0, 0.
        assertEquals(Arrays.asList(1, 0, 0), Arrays.asList(colors(R.id.rvFirstColors), colors(R.id.rvSecondColors), colors(R.id.rvColors)));
    }
}
