package app.data;

import java.util.ArrayList;

import app.tuning.ImageConfig;
import ma.b0_2;
import ma.b_2;
import ma.d_2;

/**
 * Uses the same lazy pattern for two ImageConfig lists. Each getter returns its cached instance
 * immediately and requests data only while the list is empty.
 */
public class ItemRepository {
    private final ArrayList<ImageConfig> primaryItems = new ArrayList<>();
    private final ArrayList<ImageConfig> secondaryItems = new ArrayList<>();

    static final ItemRepository INSTANCE = new ItemRepository();

    public static ItemRepository getInstance() {
        return INSTANCE;
    }

    public ArrayList<ImageConfig> getPrimaryItems() {
        if (primaryItems.size()<1)
            ApiClient.getInstance().getApi().getPrimaryItems().M(new d_2<ArrayList<ImageConfig>>() {
                @Override
                public void a(b_2<ArrayList<ImageConfig>> call, Throwable t) {
                }
                @Override
                public void b(b_2<ArrayList<ImageConfig>> call, b0_2<ArrayList<ImageConfig>> response) {
                    if (response.e())
                        if (response.a() != null) {
                            // Replacing the contents in place lets callers already holding the
                            // returned list see the new items.
                            primaryItems.clear();
                            primaryItems.addAll(response.a());
                        }
                }
            });
        return primaryItems;
    }

    public ArrayList<ImageConfig> getSecondaryItems() {
        if (secondaryItems.size()<1)
            ApiClient.getInstance().getApi().getSecondaryItems().M(new d_2<ArrayList<ImageConfig>>() {
                @Override
                public void a(b_2<ArrayList<ImageConfig>> call, Throwable t) {
                }
                @Override
                public void b(b_2<ArrayList<ImageConfig>> call, b0_2<ArrayList<ImageConfig>> response) {
                    if (response.e())
                        if (response.a() != null) {
                            secondaryItems.clear();
                            secondaryItems.addAll(response.a());
                        }

                }
            });
        return secondaryItems;
    }
}
