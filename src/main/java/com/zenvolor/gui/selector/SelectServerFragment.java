/*
 * Shows a grid of game servers that the player taps to start a connection in native code, and
 * closes once that connection succeeds. The constructor fills serverItems from the app-wide server
 * list when it already has entries; otherwise it starts an asynchronous fetch whose callback
 * refills the shared list and appends items. onCreateView inflates the grid once and binds the
 * adapter to the same serverItems list, so items added later appear after notifyDataSetChanged.
 * The selecting flag refuses further taps from the first accepted tap until onServerConnected
 * reports a failure.
 */
package com.zenvolor.gui.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.zenvolor.gui.util.GridAutofitLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import serverlist.ServerItem;

import app.data.ApiClient;
import app.data.ServerInfo;

import app.ui.ViewUtils;

import ru.bravovex.crimemobile.App;
import ru.bravovex.crimemobile.R;

import app.overlay.FadingOverlay;

public class SelectServerFragment extends FadingOverlay {

    /**
     * Set by the first accepted tap and cleared only by onServerConnected(false); while it is true
     * the click listener rejects every tap.
     */
    public boolean selecting = false;

    /**
     * The adapter is given this same list, so items added by the constructor or by the network
     * callback are the ones the grid shows.
     */
    private final ArrayList<ServerItem> serverItems = new ArrayList<>();

    /**
     * Stays null until onCreateView runs, which is why the network callback checks it before
     * notifying.
     */
    private ServerAdapter serverAdapter = null;

    @Override
    public void onCreateView() {
        // The isAttached guard keeps a repeated call from inflating and adding a second container.
        if (!isAttached()) {
            container = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.serverlist_fragment, null);
            NvEventQueueActivity.getInstance().getAndroidUI().addView(container, -1, -1);

            RecyclerView recyclerView = container.findViewById(R.id.selector_recycler);
            recyclerView.setItemAnimator(null);

            // The _136sdp dimension is converted to pixels and handed to the grid layout manager.
            GridAutofitLayoutManager layoutManager = new GridAutofitLayoutManager(this.activity, (int) NvEventQueueActivity.getInstance().getResources().getDimension(R.dimen._136sdp));
            recyclerView.setLayoutManager(layoutManager);

            serverAdapter = new ServerAdapter(serverItems, activity);
            // The flag is set before the native call, so a second tap arriving while
            // onSelectServer runs is refused with false.
            serverAdapter.setOnServerClickListener(item -> {
                if (selecting)
                    return false;
                selecting = true;

                onSelectServer(item.index, item.host, item.port, item.available);

                return true;
            });
            recyclerView.setAdapter(serverAdapter);
            // The grid is built but kept hidden until show2 makes it visible.
            ViewUtils.hide(container, false);
        }
    }

    public SelectServerFragment(NvEventQueueActivity def) {
        super(def);
        // Runs before onCreateView, so serverAdapter is still null here and the items just wait in
        // serverItems.
        buildServerList();
    }

    private void loadServers(){
        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread.
        ApiClient.getInstance().getApi().getServers().enqueue(new Callback<ArrayList<ServerInfo>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<ServerInfo>> call, @NonNull Response<ArrayList<ServerInfo>> response) {

                // A non-successful response or an empty body leaves both lists untouched and shows
                // no message.
                if(response.isSuccessful() && response.body() != null){
                    App.getInstance().servers.clear();
                    App.getInstance().servers.addAll(response.body()) ;
                    if(App.getInstance().serverListListener!=null)
                        App.getInstance().serverListListener.onServerListUpdated();

                    // Online counts start at 0 for every freshly loaded server.
                    for(int i=0;i<App.getInstance().servers.size();i++){
                        App.getInstance().servers.get(i).setOnline(0);

                    }
                    // Each item's index is its position in the app-wide list, and that index is
                    // what onSelectServer receives.
                    for(int i=0;i<App.getInstance().servers.size();i++){
                        ServerInfo serverInfo = App.getInstance().servers.get(i);
                        serverItems.add(new ServerItem(
                                i,
                                serverInfo.getIp(),
                                serverInfo.getPort(),
                                serverInfo.getName(),
                                serverInfo.getOnline(),
                                serverInfo.getMaxOnline()
                        ));
                    }
                    if (serverAdapter != null)
                        serverAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<ServerInfo>> call, @NonNull Throwable t) {
                // Reached only when the request itself fails, not for an unsuccessful HTTP status.
                Toast.makeText(NvEventQueueActivity.getInstance(), "Не удалось загрузить список серверов", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void buildServerList() {
        // An empty app-wide list is the only case that triggers a network fetch.
        if(App.getInstance().servers.size()>0){
            for(int i=0;i<App.getInstance().servers.size();i++){
                ServerInfo serverInfo = App.getInstance().servers.get(i);
                serverItems.add(new ServerItem(
                        i,
                        serverInfo.getIp(),
                        serverInfo.getPort(),
                        serverInfo.getName(),
                        serverInfo.getOnline(),
                        serverInfo.getMaxOnline()
                ));
            }
        }else{
            loadServers();
        }
    }

    public void onServerConnected(boolean connected) {
        // On success the overlay closes; on failure the selection is reset so the player can pick
        // again.
        if (connected) {
            close();
        } else {
            Toast.makeText(NvEventQueueActivity.getInstance(), "Ошибка подключения к серверу", Toast.LENGTH_SHORT).show();
            this.selecting = false;

            for (ServerItem item : this.serverItems) {
                item.selected = false;
            }

            // Assumes onCreateView has already run; before that serverAdapter is null.
            this.serverAdapter.notifyDataSetChanged();
        }

    }

    public void close() {
        if (this.isAttached()) {
            ViewUtils.hide(this.container, true);
            // close passes true here and show2 passes false.
            NvEventQueueActivity.getInstance().offViewInterface(true);
            this.dismiss();
        }
    }

    public void show2() {
        this.refresh();
        // refresh() runs first so the view can exist before the attached check.
        if (this.isAttached()) {
            ViewUtils.show(this.container, true);
            NvEventQueueActivity.getInstance().offViewInterface(false);
        }
    }

    public native void onSelectServer(int index, String host, int port, boolean available);
}
