/*
 * Caches the accept list from accept_list.json in one list object that callers receive at once and
 * that fills in place later. A caller keeping the reference sees the entries appear after the
 * response arrives, with no notice.
 */
package app.data;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcceptListRepository {

    public final ArrayList<AcceptEntry> acceptList = new ArrayList<>();

    // Starts loading the list in the background when it is empty and returns the cached list at once
    public ArrayList<AcceptEntry> getAcceptList() {
        // Emptiness is the only fetch trigger, so after a failed or empty response the next call
        // sends another request. Each call made while the list is empty sends its own request.
        if (acceptList.size() < 1) {
            ApiClient.getInstance().getApi().getAcceptList().enqueue(new Callback<ArrayList<AcceptEntry>>() {
                @Override
                public void onResponse(Call<ArrayList<AcceptEntry>> call, Response<ArrayList<AcceptEntry>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Clearing first keeps a single copy when several of those requests
                        // succeed one after another.
                        acceptList.clear();
                        acceptList.addAll(response.body());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<AcceptEntry>> call, Throwable t) {

                }
            });
        }
        return acceptList;
    }
}
