/*
 * Process-wide cache of three server-supplied lists (vehicles, summaries, accessory entries), each
 * filled lazily by a Retrofit call through ApiClient. Every getter returns its own list object at
 * once. When that list is empty, the getter also starts an asynchronous request whose success
 * callback clears and refills the same object, so a caller holding the reference sees the data
 * appear later. A failed or non-successful request leaves the list empty, so the next getter call
 * requests it again.
 */
package app.data;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class CatalogRepository {
    private final ArrayList<VehicleInfo> vehicles = new ArrayList<>();
    private final ArrayList<ServerSummary> summaries = new ArrayList<>();
    private final ArrayList<AccessoryInfo> servers = new ArrayList<>();

    /**
     * Created eagerly at class load, and getInstance always returns this one object, so every
     * caller shares the same three lists.
     */
    static final CatalogRepository INSTANCE = new CatalogRepository();

    public static CatalogRepository getInstance() {
        return INSTANCE;
    }

    public ArrayList<VehicleInfo> getVehicles() {
        // Only an empty list starts a fetch; once it is filled, the cached contents are returned
        // without contacting the server. The first call therefore normally returns an empty list.
        if (vehicles.size()<1)
            ApiClient.getInstance().getApi().getVehicles().enqueue(new Callback<ArrayList<VehicleInfo>>(){
                @Override
                public void onFailure(Call<ArrayList<VehicleInfo>> call, Throwable t) {
                }
                @Override
                public void onResponse(Call<ArrayList<VehicleInfo>> call, Response<ArrayList<VehicleInfo>> response) {
                    if (response.isSuccessful())
                        if (response.body() != null) {
                            // Clearing before adding keeps the list from holding two copies if two
                            // requests started while it was empty both succeed.
                            vehicles.clear();
                            vehicles.addAll(response.body());
                        }
                }
            });
        return vehicles;
    }

    public ArrayList<ServerSummary> getSummaries() {
        if (summaries.size()<1)
            ApiClient.getInstance().getApi().getSkins().enqueue(new Callback<ArrayList<ServerSummary>>(){
                @Override
                public void onFailure(Call<ArrayList<ServerSummary>> call, Throwable t) {
                }
                @Override
                public void onResponse(Call<ArrayList<ServerSummary>> call, Response<ArrayList<ServerSummary>> response) {
                    if (response.isSuccessful())
                        if (response.body() != null) {
                            summaries.clear();
                            summaries.addAll(response.body());
                        }

                }
            });
        return summaries;
    }

    public ArrayList<AccessoryInfo> getServers() {
        if (servers.size()<1)
            ApiClient.getInstance().getApi().getAccessories().enqueue(new Callback<ArrayList<AccessoryInfo>>(){

                @Override
                public void onFailure(Call<ArrayList<AccessoryInfo>> call, Throwable t) {
                }
                @Override
                public void onResponse(Call<ArrayList<AccessoryInfo>> call, Response<ArrayList<AccessoryInfo>> response) {
                    if (response.isSuccessful())
                        if (response.body() != null) {
                            servers.clear();
                            servers.addAll(response.body());
                        }
                }
            });
        return servers;
    }

}
