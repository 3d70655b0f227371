package app.data;

import java.util.ArrayList;

import ma.b0_2;
import ma.b_2;
import ma.d_2;

/**
 * Caches three lists fetched from the API. Each getter returns its list at once, and the list
 * stays empty until its request's callback fills it.
 */
public class CatalogRepository {
    private final ArrayList<VehicleInfo> vehicles = new ArrayList<>();
    private final ArrayList<ServerSummary> summaries = new ArrayList<>();
    private final ArrayList<AccessoryInfo> servers = new ArrayList<>();

    static final CatalogRepository INSTANCE = new CatalogRepository();

    public static CatalogRepository getInstance() {
        return INSTANCE;
    }

    public ArrayList<VehicleInfo> getVehicles() {
        // A request is sent only while the list is empty. So every call made before data arrives,
        // or after a failed request, sends another request. The returned list is the same instance
        // that is later filled in place.
        if (vehicles.size()<1)
            ApiClient.getInstance().getApi().getVehicles().M(new d_2<ArrayList<VehicleInfo>>(){
                @Override
                public void a(b_2<ArrayList<VehicleInfo>> call, Throwable t) {
                }
                @Override
                public void b(b_2<ArrayList<VehicleInfo>> call, b0_2<ArrayList<VehicleInfo>> response) {
                    if (response.e())
                        if (response.a() != null) {
                            // Clearing first means a second response replaces the contents instead
                            // of appending to them.
                            vehicles.clear();
                            vehicles.addAll(response.a());
                        }
                }
            });
        return vehicles;
    }

    public ArrayList<ServerSummary> getSummaries() {
        if (summaries.size()<1)
            ApiClient.getInstance().getApi().getServerSummaries().M(new d_2<ArrayList<ServerSummary>>(){
                @Override
                public void a(b_2<ArrayList<ServerSummary>> call, Throwable t) {
                }
                @Override
                public void b(b_2<ArrayList<ServerSummary>> call, b0_2<ArrayList<ServerSummary>> response) {
                    if (response.e())
                        if (response.a() != null) {
                            summaries.clear();
                            summaries.addAll(response.a());
                        }

                }
            });
        return summaries;
    }

    public ArrayList<AccessoryInfo> getServers() {
        if (servers.size()<1)
            ApiClient.getInstance().getApi().getAccessories().M(new d_2<ArrayList<AccessoryInfo>>(){

                @Override
                public void a(b_2<ArrayList<AccessoryInfo>> call, Throwable t) {
                }
                @Override
                public void b(b_2<ArrayList<AccessoryInfo>> call, b0_2<ArrayList<AccessoryInfo>> response) {
                    if (response.e())
                        if (response.a() != null) {
                            servers.clear();
                            servers.addAll(response.a());
                        }
                }
            });
        return servers;
    }

}
