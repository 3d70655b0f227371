/*
 * Maps an item id to a display label according to its category. The label comes from one of three
 * shared lists held as static fields on App, or from a fixed set of labels for category 4. Each
 * lookup stops at the first entry whose id matches. An empty list, an unmatched id or an unlisted
 * category all yield an empty string.
 */
package app.ui;

import ru.bravovex.crimemobile.App;

import app.data.AccessoryInfo;
import app.data.ServerSummary;
import app.data.VehicleInfo;

public class ItemLabels {
    /**
     * Each list is scanned linearly, so when ids repeat the first entry wins. For example,
     * category 3 with itemId 5 returns the name of the first vehicle in App.vehicles whose id is
     * 5.
     */
    public static String getLabel(int itemId, int categoryId) {
        String label = "";

        // Categories 1, 6, 10 and 11 look the id up in App.accessories (else branch).
        // Categories 2, 7 and 12–17 use App.serverSummaries, 3 and 18–20 use
        // App.vehicles, and only 4 uses the fixed labels below.
        if (categoryId != 1 && categoryId != 6 && categoryId != 10 && categoryId != 11) {
            if (categoryId != 2 && categoryId != 7 && categoryId != 12 && categoryId != 13 &&
                    categoryId != 14 && categoryId != 15 && categoryId != 16 && categoryId != 17) {
                if (categoryId != 3 && categoryId != 18 && categoryId != 19 && categoryId != 20) {
                    if (categoryId == 4) {
                        if (itemId == 2) {
                            label = "Аксессуары";
                        } else if (itemId == 3) {
                            label = "Одежда";
                        } else if (itemId == 4) {
                            label = "Транспорт";
                        } else if (itemId == 1) {
                            label = "Криминальная";
                        } else if (itemId == 5) {
                            label = "Авто-кейс";
                        } else if (itemId == 6) {
                            label = "Бронзовый";
                        } else if (itemId == 7) {
                            label = "Серебряный";
                        } else if (itemId == 8) {
                            label = "Золотой";
                        }
                    }
                } else {
                    // The early return gives the same empty string as falling through would; it
                    // only skips the loop.
                    if (App.vehicles.size() < 1) {
                        return "";
                    }

                    for (int i = 0; i < App.vehicles.size(); i++) {
                        VehicleInfo vehicleInfo = App.vehicles.get(i);
                        if (itemId == vehicleInfo.getId()) {
                            return vehicleInfo.getName();
                        }
                    }
                }
            } else {
                if (App.serverSummaries.size() < 1) {
                    return "";
                }

                for (int i = 0; i < App.serverSummaries.size(); i++) {
                    ServerSummary serverSummary = App.serverSummaries.get(i);
                    if (itemId == serverSummary.getId()) {
                        return serverSummary.getName();
                    }
                }
            }
        } else {
            if (App.accessories.size() < 1) {
                return "";
            }

            for (int i = 0; i < App.accessories.size(); i++) {
                AccessoryInfo accessoryInfo = App.accessories.get(i);
                // Accessory ids are unboxed with intValue(), so a null id on any entry checked
                // before a match throws a NullPointerException.
                if (itemId == accessoryInfo.getAccessoryId().intValue()) {
                    return accessoryInfo.getAccessoryName();
                }
            }
        }

        // Reached only when no list entry matched or the category is 4 or unlisted. label is still
        // empty unless category 4 matched an id from 1 to 8.
        return label;
    }
}
