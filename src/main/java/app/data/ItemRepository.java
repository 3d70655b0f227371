/*
 * Lazily cached lists of two kinds of ImageConfig items fetched from the server, held by one
 * shared instance. Each getter returns its own list immediately and, only while that list is
 * empty, starts an asynchronous Retrofit request. On success the request clears and refills the
 * same list. A failure leaves the list empty, so a later call tries again.
 */
package app.data;

import java.util.ArrayList;

import app.tuning.ImageConfig;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class ItemRepository {
    private final ArrayList<ImageConfig> primaryItems = new ArrayList<>();
    private final ArrayList<ImageConfig> secondaryItems = new ArrayList<>();

    static final ItemRepository INSTANCE = new ItemRepository();

    public static ItemRepository getInstance() {
        return INSTANCE;
    }

    public ArrayList<ImageConfig> getVTuneVinyls() {
        // The first call normally returns the empty list; the contents appear in the same object
        // once the response arrives.
        if (primaryItems.size()<1)
            ApiClient.getInstance().getApi().getVTuneVinyls().enqueue(new Callback<ArrayList<ImageConfig>>() {
                @Override
                public void onFailure(Call<ArrayList<ImageConfig>> call, Throwable t) {
                }
                @Override
                public void onResponse(Call<ArrayList<ImageConfig>> call, Response<ArrayList<ImageConfig>> response) {
                    if (response.isSuccessful())
                        if (response.body() != null) {
                            // Clearing first prevents duplicate contents if two requests started
                            // while the list was empty both succeed.
                            primaryItems.clear();
                            primaryItems.addAll(response.body());
                        }
                }
            });
        return primaryItems;
    }

    public ArrayList<ImageConfig> getVTuneDonateNeon() {
        // Same pattern for the second list, fetched through getVTuneDonateNeon and cached
        // independently of the first.
        if (secondaryItems.size()<1)
            ApiClient.getInstance().getApi().getVTuneDonateNeon().enqueue(new Callback<ArrayList<ImageConfig>>() {
                @Override
                public void onFailure(Call<ArrayList<ImageConfig>> call, Throwable t) {
                }
                @Override
                public void onResponse(Call<ArrayList<ImageConfig>> call, Response<ArrayList<ImageConfig>> response) {
                    if (response.isSuccessful())
                        if (response.body() != null) {
                            secondaryItems.clear();
                            secondaryItems.addAll(response.body());
                        }

                }
            });
        return secondaryItems;
    }
}
